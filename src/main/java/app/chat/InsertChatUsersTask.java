/*
 * Writes a whole list of ChatUser rows in one transaction for ChatUserDaoImpl.insertAll, so if any
 * row fails, setTransactionSuccessful is skipped and none of the list is kept.
 */
package app.chat;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertChatUsersTask implements Callable<Unit> {
    public final ChatUserDaoImpl dao;
    public final List users;

    public InsertChatUsersTask(ChatUserDaoImpl dao, List list) {
        this.dao = dao;
        this.users = list;
    }

    @Override
    public Unit call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.users);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
