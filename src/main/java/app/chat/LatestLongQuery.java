package app.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class LatestLongQuery implements Callable<Long> {
    public final ChatUserDaoImpl dao;
    public final g.u.l_2 query;

    public LatestLongQuery(ChatUserDaoImpl dao, g.u.l_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Long call() throws Exception {
        Cursor cursor = g.u.s.b.a(this.dao.database, query, false, null);
        try {
            // Only column 0 of the first row counts. No rows and a NULL value both give null
            // rather than 0.
            Long l = (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
            return l;
        } finally {
            cursor.close();
            this.query.p();
        }
    }
}
