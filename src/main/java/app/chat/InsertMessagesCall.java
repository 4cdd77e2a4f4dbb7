package app.chat;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts messages in list order, so result[i] holds _stmt.a() for messages.get(i). An empty list
 * returns an empty array.
 */
public class InsertMessagesCall implements Callable<long[]> {

    public final ChatMessageDaoImpl dao;
    public final List messages;

    public InsertMessagesCall(ChatMessageDaoImpl dao, List messages) {
        this.dao = dao;
        this.messages = messages;
    }

    @Override
    public long[] call() throws Exception {
        dao.database.c();
        try {
            final g.u.d adapter = dao.insertAdapter;
            final g.w.a.f.f_2 _stmt = adapter.a();
            final long[] _result;
            try {
                _result = new long[messages.size()];
                int index = 0;
                for (Object entity : messages) {
                    adapter.d(_stmt, entity);
                    _result[index] = _stmt.a();
                    index++;
                }
            } finally {
                // Runs on every path. If any item throws, database.i() is never reached for the
                // whole batch.
                adapter.c(_stmt);
            }
            dao.database.i();
            return _result;
        } finally {
            dao.database.e();
        }
    }
}
