package app.chat;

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
        SupportSQLiteStatement statement = this.dao.deleteAdapter.acquire();
        this.dao.database.beginTransaction();
        Integer result;
        try {
            result = Integer.valueOf(statement.executeUpdateDelete());
            this.dao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure, endTransaction() runs before the statement is handed back, and the original error is
            // then rethrown.
            this.dao.database.endTransaction();
            this.dao.deleteAdapter.release(statement);
            throw e;
        }
        this.dao.database.endTransaction();
        // Hand the shared statement back to the adapter
        this.dao.deleteAdapter.release(statement);
        return result;
    }
}
