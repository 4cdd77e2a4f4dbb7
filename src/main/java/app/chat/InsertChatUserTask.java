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
        // e() sits in finally, so it runs even when the insert throws. i() is reached only after
        // the row is written.
        this.dao.database.c();
        try {
            g.u.d adapter = this.dao.insertionAdapter;
            g.w.a.f.f_2 statement = adapter.a();
            try {
                adapter.d(statement, this.chatUser);
                statement.a();
            } catch (Throwable e) {
                // The statement goes back through c() before the same exception is rethrown.
                adapter.c(statement);
                throw e;
            }
            // Hand the shared statement back to the adapter
            if (statement == adapter.c) {
                adapter.a.set(false);
            }
            this.dao.database.i();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.e();
        }
    }
}
