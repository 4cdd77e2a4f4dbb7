/*
 * Runs a prepared ChatUser query on the DAO's database and turns each result row into a ChatUser,
 * returning them in cursor order. queryPage in ChatUserDaoImpl builds and binds the query and
 * passes it in. call() then owns it and releases it in finally, so an instance is good for one
 * call only.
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

public class ChatUserListQuery implements Callable<List<? extends ChatUser>> {
    public final ChatUserDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ChatUserListQuery(ChatUserDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<? extends ChatUser> call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
        try {
            // Indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws if
            // the result lacks any of the eight columns, so the SELECT must return all of them.
            int lastMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessage");
            int lastMessageTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastMessageTime");
            int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unreadCount");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            int genderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gender");
            int ageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "age");
            // getCount() sizes the list up front, and an empty result returns an empty list, not
            // null.
            ArrayList users = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String avatar = cursor.getString(avatarIndex);
                String nickname = cursor.getString(nicknameIndex);
                int gender = cursor.getInt(genderIndex);
                int age = cursor.getInt(ageIndex);
                // The five constructor fields come first. The last-message fields and unread count
                // are set afterwards through setters.
                ChatUser chatUser = new ChatUser(id, avatar, nickname, gender, age);
                chatUser.setLastMessage(cursor.getString(lastMessageIndex));
                // A NULL lastMessageTime stays null instead of becoming the 0 that getLong would
                // return, so DateConverter receives null for it.
                Long l = null;
                if (!cursor.isNull(lastMessageTimeIndex)) {
                    l = Long.valueOf(cursor.getLong(lastMessageTimeIndex));
                }
                chatUser.setLastMessageTime(DateConverter.fromTimestamp(l));
                chatUser.setUnreadCount(cursor.getLong(unreadCountIndex));
                users.add(chatUser);
            }
            return users;
        } finally {
            // close() and release() run on every exit, including when a row throws partway through the
            // loop.
            cursor.close();
            this.query.release();
        }
    }
}
