package app.chat;

import java.util.concurrent.Callable;

public class DeleteStaleChatUsersTask implements Callable<Integer> {
    public final ChatUserDaoImpl dao;

    public DeleteStaleChatUsersTask(ChatUserDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Integer call() throws Exception {
        // The statement is taken before c(), so the failure path must release it itself.
        g.w.a.f.f_2 acquire = this.dao.deleteAdapter.a();
        this.dao.database.c();
        Integer valueOf;
        try {
            valueOf = Integer.valueOf(acquire.e());
            this.dao.database.i();
        } catch (Throwable e) {
            // On failure, e() runs before the statement is handed back, and the original error is
            // then rethrown.
            this.dao.database.e();
            this.dao.deleteAdapter.c(acquire);
            throw e;
        }
        this.dao.database.e();
        g.u.o_2 deleteAdapter = this.dao.deleteAdapter;
        // Hand the shared statement back to the adapter
        if (acquire == deleteAdapter.c) {
            deleteAdapter.a.set(false);
        }
        return valueOf;
    }
}
