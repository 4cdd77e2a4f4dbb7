/*
 * Sets the state of every message from one sender inside a transaction, using the DAO's shared
 * updateStateBySender statement, and returns the number of rows changed.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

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
        final SupportSQLiteStatement _stmt = dao.updateStateBySender.acquire();
        // Index 1 is state and index 2 is senderId, as in the SQL. A null senderId binds NULL,
        // which matches no row, so nothing is updated.
        _stmt.bindLong(1, state);
        if (senderId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, senderId);
        }
        dao.database.beginTransaction();
        try {
            final Integer _result = _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return _result;
        } finally {
            dao.database.endTransaction();
            // Release the shared statement
            dao.updateStateBySender.release(_stmt);
        }
    }
}
