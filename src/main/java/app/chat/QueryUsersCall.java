/*
 * Runs the bound ChatUser query once and maps each row to a ChatUser. The constructor takes id,
 * avatar, nickname, gender and age, and setters then add the last message, its time and the unread
 * count. The statement is released after that single run, so an instance serves one call.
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

import tech.telbebex.livechat.app.api.chat.ChatUser;

/**
 * Maps each row to a ChatUser.
 */
public class QueryUsersCall implements Callable {

    public final RoomSQLiteQuery statement;
    /**
     * Only this DAO's database is used, to run the query.
     */
    public final ChatUserDaoImpl dao;

    public QueryUsersCall(ChatUserDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        // The cursor is not copied, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
            final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTime");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
            // An empty result gives an empty list, never null.
            final List<ChatUser> _result = new ArrayList<ChatUser>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatUser _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpAvatar;
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                final String _tmpNickname;
                _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                final int _tmpAge;
                _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                // The constructor order is id, avatar, nickname, gender, age. Swapping the String
                // arguments would still compile but would mix up the fields.
                _item = new ChatUser(_tmpId, _tmpAvatar, _tmpNickname, _tmpGender, _tmpAge);
                final String _tmpLastMessage;
                _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                _item.setLastMessage(_tmpLastMessage);
                final Date _tmpLastMessageTime;
                final Long _tmp;
                // lastMessageTime is the only nullable ChatUser column. A NULL passes null to
                // DateConverter.fromTimestamp instead of the 0 that getLong would return.
                if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfLastMessageTime);
                }
                _tmpLastMessageTime = DateConverter.fromTimestamp(_tmp);
                _item.setLastMessageTime(_tmpLastMessageTime);
                final long _tmpUnreadCount;
                // unreadCount is read as a long, unlike gender and age, which are read as ints.
                _tmpUnreadCount = _cursor.getLong(_cursorIndexOfUnreadCount);
                _item.setUnreadCount(_tmpUnreadCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            // statement.release() runs after each call, including when mapping a row throws.
            _cursor.close();
            statement.release();
        }
    }
}
