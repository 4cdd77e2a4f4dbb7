/*
 * Reads every row of a bound ChatMessage query into a list of ChatMessage objects.
 * ChatMessageDaoImpl.query_by_state hands an instance, with its bound statement, to the
 * invalidation tracker's LiveData, which can call call() many times. Each call opens and closes
 * its own cursor, while the statement stays bound for the object's whole lifetime.
 */
package app.chat;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import tech.telbebex.livechat.app.api.chat.ChatMessage;

public class QueryMessagesCall implements Callable {

    /**
     * The caller binds this once, and it is never rebound here.
     */
    public final RoomSQLiteQuery statement;
    public final ChatMessageDaoImpl dao;

    public QueryMessagesCall(ChatMessageDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        // The cursor is not copied, and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // Looking columns up by name keeps the mapping correct whatever order SELECT *
            // returns. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
            final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            // An empty result gives an empty list, never null.
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessage _item;
                _item = new ChatMessage();
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpSeq;
                _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                _item.setSeq(_tmpSeq);
                final String _tmpSenderId;
                _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                _item.setSenderId(_tmpSenderId);
                final String _tmpReceiverId;
                _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
                _item.setReceiverId(_tmpReceiverId);
                final int _tmpProtocol;
                _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
                _item.setProtocol(_tmpProtocol);
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                _item.setState(_tmpState);
                final Date _tmpCreatedAt;
                final Long _tmp;
                // Only createdAt gets a null check because it maps to a nullable Date. The numeric
                // columns are read directly with getLong and getInt.
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = DateConverter.fromTimestamp(_tmp);
                _item.setCreatedAt(_tmpCreatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here. statement.release() runs in finalize(), so call() can run
            // repeatedly on the same statement.
            _cursor.close();
        }
    }

    /**
     * The garbage collector calls this at some point after the object becomes unreachable, and
     * only then does the statement go back to Room.
     */
    @Override
    public void finalize() {
        statement.release();
    }
}
