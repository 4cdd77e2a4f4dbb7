package app.chat;

import java.util.concurrent.Callable;

import tech.telbebex.livechat.app.api.chat.ChatMessage;

/**
 * Inserts one message and returns the value of _stmt.a() as a long.
 */
public class InsertMessageCall implements Callable {

    public final ChatMessage message;
    public final ChatMessageDaoImpl dao;

    public InsertMessageCall(ChatMessageDaoImpl dao, ChatMessage message) {
        this.dao = dao;
        this.message = message;
    }

    @Override
    public Object call() throws Exception {
        dao.database.c();
        try {
            final g.u.d adapter = dao.insertAdapter;
            final g.w.a.f.f_2 _stmt = adapter.a();
            final long _result;
            try {
                adapter.d(_stmt, message);
                _result = _stmt.a();
            } catch (Throwable e) {
                adapter.c(_stmt);
                throw e;
            }
            // Release the shared statement
            if (_stmt == adapter.c) {
                adapter.a.set(false);
            }
            dao.database.i();
            return _result;
        } finally {
            dao.database.e();
        }
    }
}
