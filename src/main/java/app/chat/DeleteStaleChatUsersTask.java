package app.chat;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteStaleChatUsersTask implements Callable<Integer> {
    public final ChatUserDaoImpl dao;

    public DeleteStaleChatUsersTask(ChatUserDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Integer call() throws Exception {
        // The statement is taken before beginTransaction(), so the failure path must release it itself.
        SupportSQLiteStatement acquire = this.dao.deleteAdapter.acquire();
        this.dao.database.beginTransaction();
        Integer valueOf;
        try {
            valueOf = Integer.valueOf(acquire.executeUpdateDelete());
            this.dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure, endTransaction() runs before the statement is handed back, and the original error is
            // then rethrown.
            this.dao.database.endTransaction();
            this.dao.deleteAdapter.release(acquire);
            throw e;
        }
        this.dao.database.endTransaction();
        SharedSQLiteStatement deleteAdapter = this.dao.deleteAdapter;
        // Hand the shared statement back to the adapter
        deleteAdapter.release(acquire);
        return valueOf;
    }
}
