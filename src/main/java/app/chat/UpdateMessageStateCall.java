package app.chat;

import java.util.concurrent.Callable;

/**
 * Sets state on every message from one sender.
 */
public class UpdateMessageStateCall implements Callable {

    public final int state;
    public final ChatMessageDaoImpl dao;
    public final String senderId;

    public UpdateMessageStateCall(ChatMessageDaoImpl dao, int state, String senderId) {
        this.dao = dao;
        this.state = state;
        this.senderId = senderId;
    }

    @Override
    public Object call() throws Exception {
        final g.w.a.f.f_2 _stmt = dao.updateStateBySender.a();
        _stmt.a.bindLong(1, state);
        // A null senderId binds NULL, and senderId=NULL is never true in SQL, so no row is
        // updated.
        if (senderId == null) {
            _stmt.a.bindNull(2);
        } else {
            _stmt.a.bindString(2, senderId);
        }
        dao.database.c();
        try {
            final Integer _result = _stmt.e();
            dao.database.i();
            return _result;
        } finally {
            dao.database.e();
            // Release the shared statement
            final g.u.o_2 statement = dao.updateStateBySender;
            if (_stmt == statement.c) {
                statement.a.set(false);
            }
        }
    }
}
