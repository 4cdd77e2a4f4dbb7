/*
 * Maps each row of a prepared ChatUser query into a ChatUser, using the same column mapping as
 * ChatUserListQuery. It takes ownership of the passed RoomSQLiteQuery, closing the cursor and
 * releasing the query in finally, so each instance serves one call.
 */
package app.chat;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tech.telbebex.livechat.app.api.chat.ChatUser;

public class ChatUserListQueryAlt implements Callable<List<? extends ChatUser>> {
    public final ChatUserDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ChatUserListQueryAlt(ChatUserDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<? extends ChatUser> call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
        try {
            // Lookup by column name lets SELECT * return the columns in any order. A missing
            // column throws before any row is read.
            int lastMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessage");
            int lastMessageTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTime");
            int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            int genderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
            int ageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            ArrayList users = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String avatar = cursor.getString(avatarIndex);
                String nickname = cursor.getString(nicknameIndex);
                // l is reset to null on each row, so a NULL time never inherits the value read for
                // an earlier row.
                Long l = null;
                ChatUser chatUser = new ChatUser(id, avatar, nickname, cursor.getInt(genderIndex), cursor.getInt(ageIndex));
                chatUser.setLastMessage(cursor.getString(lastMessageIndex));
                if (!cursor.isNull(lastMessageTimeIndex)) {
                    l = Long.valueOf(cursor.getLong(lastMessageTimeIndex));
                }
                // A stored 1000 reaches fromTimestamp as 1000L, and a NULL column reaches it as
                // null.
                chatUser.setLastMessageTime(DateConverter.fromTimestamp(l));
                chatUser.setUnreadCount(cursor.getLong(unreadCountIndex));
                users.add(chatUser);
            }
            return users;
        } finally {
            // The cursor is closed before the query is released. Both steps run even if mapping a
            // row throws.
            cursor.close();
            this.query.release();
        }
    }
}
