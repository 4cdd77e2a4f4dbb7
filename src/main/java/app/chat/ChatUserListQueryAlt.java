package app.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tech.telbebex.livechat.app.api.chat.ChatUser;

/**
 * Same row mapping as ChatUserListQuery. An empty cursor gives an empty list, and a row that
 * throws stops the whole read.
 */
public class ChatUserListQueryAlt implements Callable<List<? extends ChatUser>> {
    public final ChatUserDaoImpl dao;
    public final g.u.l_2 query;

    public ChatUserListQueryAlt(ChatUserDaoImpl dao, g.u.l_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<? extends ChatUser> call() throws Exception {
        Cursor cursor = g.u.s.b.a(this.dao.database, query, false, null);
        try {
            int lastMessageIndex = f.a.a.b.a.z(cursor, "lastMessage");
            int lastMessageTimeIndex = f.a.a.b.a.z(cursor, "lastMessageTime");
            int unreadCountIndex = f.a.a.b.a.z(cursor, "unreadCount");
            int idIndex = f.a.a.b.a.z(cursor, "id");
            int avatarIndex = f.a.a.b.a.z(cursor, "avatar");
            int nicknameIndex = f.a.a.b.a.z(cursor, "nickname");
            int genderIndex = f.a.a.b.a.z(cursor, "gender");
            int ageIndex = f.a.a.b.a.z(cursor, "age");
            // Sized to the row count up front, so adding rows never reallocates.
            ArrayList users = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String avatar = cursor.getString(avatarIndex);
                String nickname = cursor.getString(nicknameIndex);
                Long l = null;
                ChatUser chatUser = new ChatUser(id, avatar, nickname, cursor.getInt(genderIndex), cursor.getInt(ageIndex));
                chatUser.setLastMessage(cursor.getString(lastMessageIndex));
                // A NULL time leaves l as null instead of reading 0 through getLong.
                if (!cursor.isNull(lastMessageTimeIndex)) {
                    l = Long.valueOf(cursor.getLong(lastMessageTimeIndex));
                }
                chatUser.setLastMessageTime(DateConverter.fromTimestamp(l));
                chatUser.setUnreadCount(cursor.getLong(unreadCountIndex));
                users.add(chatUser);
            }
            return users;
        } finally {
            // This cleanup runs whether the loop finished or threw.
            cursor.close();
            this.query.p();
        }
    }
}
