package app.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Returns the first column of the first row as a Long, or null for no row or a NULL value.
 */
public class UserLongQuery implements Callable {

    public final g.u.l_2 statement;
    public final ChatUserDaoImpl database;

    public UserLongQuery(ChatUserDaoImpl database, g.u.l_2 statement) {
        this.database = database;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        final Cursor _cursor = g.u.s.b.a(database.database, statement, false, null);
        try {
            Long _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * statement.p() runs only here, not after each call, so call() can be repeated on the same
     * statement.
     */
    @Override
    public void finalize() {
        statement.p();
    }
}
