package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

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
        final SupportSQLiteStatement _stmt = dao.deleteAll.acquire();
        dao.database.beginTransaction();
        final Integer _result;
        try {
            _result = _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure, endTransaction() still runs and the statement is released to deleteAll
            // before the error is rethrown.
            dao.database.endTransaction();
            dao.deleteAll.release(_stmt);
            throw e;
        }
        dao.database.endTransaction();
        // Release the shared statement
        dao.deleteAll.release(_stmt);
        return _result;
    }
}
