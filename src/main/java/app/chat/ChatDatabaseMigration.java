package app.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import tech.telbebex.livechat.app.repository.AppDatabase_Impl;

/**
 * Creates and validates the ChatUser and ChatMessage tables. The schema written in a() and the
 * expectations built in b() must change together, or validation fails.
 */
public class ChatDatabaseMigration extends g.u.k_2.a {
    
    public final AppDatabase_Impl database;

    public ChatDatabaseMigration(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * Every statement uses IF NOT EXISTS or INSERT OR REPLACE, so running a() where these objects
     * already exist adds nothing and raises no error.
     */
    @Override
    public void a(g.w.a.b _db) {
        final g.w.a.f.a _sqliteDb = ((g.w.a.f.a) _db);
        _sqliteDb.a.execSQL("CREATE TABLE IF NOT EXISTS `ChatUser` (`lastMessage` TEXT NOT NULL, `lastMessageTime` INTEGER, `unreadCount` INTEGER NOT NULL, `id` TEXT NOT NULL, `avatar` TEXT NOT NULL, `nickname` TEXT NOT NULL, `gender` INTEGER NOT NULL, `age` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        final g.w.a.f.a _sqliteDb1 = ((g.w.a.f.a) _db);
        _sqliteDb1.a.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`content` TEXT NOT NULL, `id` INTEGER NOT NULL, `seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `senderId` TEXT NOT NULL, `receiverId` TEXT NOT NULL, `protocol` INTEGER NOT NULL, `state` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        _sqliteDb1.a.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_id` ON `ChatMessage` (`id`)");
        _sqliteDb1.a.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_senderId` ON `ChatMessage` (`senderId`)");
        _sqliteDb1.a.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_receiverId` ON `ChatMessage` (`receiverId`)");
        // The row with id 42 is replaced rather than duplicated on every run, so room_master_table
        // keeps exactly one hash row.
        _sqliteDb1.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _sqliteDb1.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '056fff7abd0711c8ae066cd4ac682624')");
    }

    /**
     * Checks ChatUser first, then ChatMessage. It returns false with the expected and found
     * schemas at the first mismatch, and true only when both tables match.
     */
    @Override
    public g.u.k_2.b b(g.w.a.b _db) {
        final HashMap<String, g.u.s.c.a> _columnsChatUser = new HashMap<String, g.u.s.c.a>(8);
        // The third argument is true exactly for NOT NULL columns, and the fourth is 1 only for
        // the primary key column. lastMessageTime is the only nullable column in either table.
        _columnsChatUser.put("lastMessage", new g.u.s.c.a("lastMessage", "TEXT", true, 0, null, 1));
        _columnsChatUser.put("lastMessageTime", new g.u.s.c.a("lastMessageTime", "INTEGER", false, 0, null, 1));
        _columnsChatUser.put("unreadCount", new g.u.s.c.a("unreadCount", "INTEGER", true, 0, null, 1));
        _columnsChatUser.put("id", new g.u.s.c.a("id", "TEXT", true, 1, null, 1));
        _columnsChatUser.put("avatar", new g.u.s.c.a("avatar", "TEXT", true, 0, null, 1));
        _columnsChatUser.put("nickname", new g.u.s.c.a("nickname", "TEXT", true, 0, null, 1));
        _columnsChatUser.put("gender", new g.u.s.c.a("gender", "INTEGER", true, 0, null, 1));
        _columnsChatUser.put("age", new g.u.s.c.a("age", "INTEGER", true, 0, null, 1));
        final HashSet<g.u.s.c.b> _foreignKeysChatUser = new HashSet<g.u.s.c.b>(0);
        final HashSet<g.u.s.c.d> _indicesChatUser = new HashSet<g.u.s.c.d>(0);
        final g.u.s.c _infoChatUser = new g.u.s.c("ChatUser", _columnsChatUser, _foreignKeysChatUser, _indicesChatUser);
        final g.u.s.c _existingChatUser = g.u.s.c.a(_db, "ChatUser");
        if (! _infoChatUser.equals(_existingChatUser)) {
            return new g.u.k_2.b(false, "ChatUser(tech.telbebex.livechat.app.api.chat.ChatUser).\n"
                    + " Expected:\n" + _infoChatUser + "\n"
                    + " Found:\n" + _existingChatUser);
        }
        final HashMap<String, g.u.s.c.a> _columnsChatMessage = new HashMap<String, g.u.s.c.a>(8);
        _columnsChatMessage.put("content", new g.u.s.c.a("content", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("id", new g.u.s.c.a("id", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("seq", new g.u.s.c.a("seq", "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("senderId", new g.u.s.c.a("senderId", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("receiverId", new g.u.s.c.a("receiverId", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("protocol", new g.u.s.c.a("protocol", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("state", new g.u.s.c.a("state", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("createdAt", new g.u.s.c.a("createdAt", "INTEGER", true, 0, null, 1));
        final HashSet<g.u.s.c.b> _foreignKeysChatMessage = new HashSet<g.u.s.c.b>(0);
        // These three indices must match the CREATE INDEX statements in a() by name and column, or
        // the ChatMessage check fails.
        final HashSet<g.u.s.c.d> _indicesChatMessage = new HashSet<g.u.s.c.d>(3);
        _indicesChatMessage.add(new g.u.s.c.d("index_ChatMessage_id", false, Arrays.asList(new String[]{"id"})));
        _indicesChatMessage.add(new g.u.s.c.d("index_ChatMessage_senderId", false, Arrays.asList(new String[]{"senderId"})));
        _indicesChatMessage.add(new g.u.s.c.d("index_ChatMessage_receiverId", false, Arrays.asList(new String[]{"receiverId"})));
        final g.u.s.c _infoChatMessage = new g.u.s.c("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final g.u.s.c _existingChatMessage = g.u.s.c.a(_db, "ChatMessage");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
            return new g.u.k_2.b(false, "ChatMessage(tech.telbebex.livechat.app.api.chat.ChatMessage).\n"
                    + " Expected:\n" + _infoChatMessage + "\n"
                    + " Found:\n" + _existingChatMessage);
        }
        return new g.u.k_2.b(true, null);
    }
}
