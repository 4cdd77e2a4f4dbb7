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
        this.dao.database.c();
        try {
            g.u.d adapter = this.dao.insertionAdapter;
            g.w.a.f.f_2 statement = adapter.a();
            try {
                for (Object user : this.users) {
                    // users is a raw List, so an element that is not a ChatUser only fails here.
                    adapter.d(statement, user);
                    statement.a();
                }
            } finally {
                // Released once, after the loop, whether it finished or threw.
                adapter.c(statement);
            }
            this.dao.database.i();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.e();
        }
    }
}
