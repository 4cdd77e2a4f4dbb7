package app.chat;

import java.util.concurrent.Callable;

/**
 * Deletes by the id column, not by seq, so every row sharing messageId is removed.
 */
public class DeleteMessageCall implements Callable {

    public final ChatMessageDaoImpl dao;
    public final long messageId;

    public DeleteMessageCall(ChatMessageDaoImpl dao, long messageId) {
        this.dao = dao;
        this.messageId = messageId;
    }

    @Override
    public Object call() throws Exception {
        final g.w.a.f.f_2 _stmt = dao.deleteById.a();
        _stmt.a.bindLong(1, messageId);
        dao.database.c();
        try {
            final Integer _result = _stmt.e();
            dao.database.i();
            return _result;
        } finally {
            dao.database.e();
            // Release the shared statement
            final g.u.o_2 statement = dao.deleteById;
            if (_stmt == statement.c) {
                statement.a.set(false);
            }
        }
    }
}
