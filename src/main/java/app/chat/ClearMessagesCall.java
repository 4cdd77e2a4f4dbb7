package app.chat;

import java.util.concurrent.Callable;

/**
 * Deletes every ChatMessage row through the shared deleteAll statement.
 */
public class ClearMessagesCall implements Callable {
    public final ChatMessageDaoImpl dao;

    public ClearMessagesCall(ChatMessageDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        final g.w.a.f.f_2 _stmt = dao.deleteAll.a();
        dao.database.c();
        final Integer _result;
        try {
            _result = _stmt.e();
            dao.database.i();
        } catch (Throwable e) {
            // On failure, database.e() still runs and the statement is handed to deleteAll.c
            // before the error is rethrown.
            dao.database.e();
            dao.deleteAll.c(_stmt);
            throw e;
        }
        dao.database.e();
        // Release the shared statement
        final g.u.o_2 statement = dao.deleteAll;
        if (_stmt == statement.c) {
            statement.a.set(false);
        }
        return _result;
    }
}
