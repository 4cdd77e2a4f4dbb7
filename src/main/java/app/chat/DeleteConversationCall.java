/*
 * Deletes every message sent by or to one participant, in its own transaction, using the DAO's
 * shared deleteBySenderOrReceiver statement. It returns the number of rows removed.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteConversationCall implements Callable {

    public final ChatMessageDaoImpl dao;
    public final String participantId;

    public DeleteConversationCall(ChatMessageDaoImpl dao, String participantId) {
        this.dao = dao;
        this.participantId = participantId;
    }

    @Override
    public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.deleteBySenderOrReceiver.acquire();
        // A null id binds NULL to both placeholders. NULL matches no row, so the result is 0.
        if (participantId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, participantId);
        }
        if (participantId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, participantId);
        }
        dao.database.beginTransaction();
        final Integer _result;
        try {
            // A throw here skips setTransactionSuccessful(), so endTransaction() rolls back the
            // delete.
            _result = _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure, endTransaction() runs before the statement is released and the error is
            // rethrown. On success, only the release below handles it.
            dao.database.endTransaction();
            dao.deleteBySenderOrReceiver.release(_stmt);
            throw e;
        }
        dao.database.endTransaction();
        // Release the shared statement
        dao.deleteBySenderOrReceiver.release(_stmt);
        return _result;
    }
}
