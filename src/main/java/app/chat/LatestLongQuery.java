/*
 * Runs a prepared query and returns the first column of its first row as a Long, then closes the
 * cursor and releases the query.
 */
package app.chat;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class LatestLongQuery implements Callable<Long> {
    public final ChatUserDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LatestLongQuery(ChatUserDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Long call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
        try {
            // Gives null both when there is no row and when the value is SQL NULL, such as SUM
            // over an empty table.
            Long l = (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
            return l;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
