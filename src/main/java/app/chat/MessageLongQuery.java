package app.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

public class MessageLongQuery implements Callable {

    public final g.u.l_2 statement;
    public final ChatMessageDaoImpl dao;

    public MessageLongQuery(ChatMessageDaoImpl dao, g.u.l_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Returns the first column of the first row as a Long, or null when there is no row or the
     * value is NULL. statement.p() runs after every call, errors included.
     */
    @Override
    public Object call() throws Exception {
        final Cursor _cursor = g.u.s.b.a(dao.database, statement, false, null);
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
            statement.p();
        }
    }
}
