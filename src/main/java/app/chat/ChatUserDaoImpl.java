package app.chat;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import tech.telbebex.livechat.app.api.chat.ChatUser;

public final class ChatUserDaoImpl implements PopupMessageMarker {
    public final g.u.j_2 database;
    public final g.u.d<ChatUser> insertionAdapter;
    public final g.u.o_2 deleteAdapter;

    public ChatUserDaoImpl(g.u.j_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new g.u.d<ChatUser>(roomDatabase) {
            @Override
            public String b() {
                // Placeholders 1 to 8 follow this column order, and d() must bind them in the same
                // order. OR REPLACE overwrites a row that conflicts on a unique key instead of
                // failing.
                return "INSERT OR REPLACE INTO `ChatUser` (`lastMessage`,`lastMessageTime`,`unreadCount`,`id`,`avatar`,`nickname`,`gender`,`age`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(g.w.a.f.f_2 statement, ChatUser chatUser) {
                if (chatUser.getLastMessage() == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, chatUser.getLastMessage());
                }
                // The time is stored as epoch milliseconds from getTime(). A null Date is bound as
                // NULL, which the list queries read back through their isNull check.
                Date lastMessageTime = chatUser.getLastMessageTime();
                Long l = null;
                if (lastMessageTime != null) {
                    l = Long.valueOf(lastMessageTime.getTime());
                }
                if (l == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindLong(2, l.longValue());
                }
                // unreadCount, gender and age are bound without a null check. The nullable strings
                // get bindNull instead.
                statement.a.bindLong(3, chatUser.getUnreadCount());
                if (chatUser.getId() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, chatUser.getId());
                }
                if (chatUser.getAvatar() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, chatUser.getAvatar());
                }
                if (chatUser.getNickname() == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, chatUser.getNickname());
                }
                statement.a.bindLong(7, chatUser.getGender());
                statement.a.bindLong(8, chatUser.getAge());
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteAdapter = new g.u.o_2(roomDatabase) {
            @Override
            public String b() {
                // Every row is removed except those with id '1', '2' or '3', which this delete
                // never touches.
                return "DELETE FROM ChatUser WHERE id NOT IN('1','2','3')";
            }
        };
    }
}
