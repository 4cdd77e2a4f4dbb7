/*
 * Deletes messages by their id column inside a transaction, using the shared deleteById statement,
 * and returns the deleted row count. Because id is not unique, one call can remove several rows,
 * and 0 means none matched.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteMessageCall implements Callable {

    public final ChatMessageDaoImpl dao;
    public final long messageId;

    public DeleteMessageCall(ChatMessageDaoImpl dao, long messageId) {
        this.dao = dao;
        this.messageId = messageId;
    }

    @Override
    public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.deleteById.acquire();
        _stmt.bindLong(1, messageId);
        dao.database.beginTransaction();
        try {
            final Integer _result = _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return _result;
        } finally {
            dao.database.endTransaction();
            // Release the shared statement
            dao.deleteById.release(_stmt);
        }
    }
}
