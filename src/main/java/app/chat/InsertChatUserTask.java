package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;
import tech.telbebex.livechat.app.api.chat.ChatUser;

public class InsertChatUserTask implements Callable<Unit> {
    public final ChatUserDaoImpl dao;
    public final ChatUser chatUser;

    public InsertChatUserTask(ChatUserDaoImpl dao, ChatUser chatUser) {
        this.dao = dao;
        this.chatUser = chatUser;
    }

    @Override
    public Unit call() throws Exception {
        // endTransaction() sits in finally, so it runs even when the insert throws.
        // setTransactionSuccessful() is reached only after the row is written.
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.chatUser);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
