/*
 * Defines the chat database schema for Room's open helper. createAllTables() writes the ChatUser
 * and ChatMessage tables, the three ChatMessage indices and the identity row in room_master_table.
 * onValidateSchema() rebuilds the expected TableInfo for each table and compares it with what
 * TableInfo.read finds on disk. The other overrides forward create, open and destructive-migration
 * events to the AppDatabase_Impl passed in, and drop FTS sync triggers before a migration. Besides
 * that database reference, the only state is the version handed to the superclass.
 */
package app.chat;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import tech.telbebex.livechat.app.repository.AppDatabase_Impl;

/**
 * Creates and validates the ChatUser and ChatMessage tables. The schema written in createAllTables() and the
 * expectations built in onValidateSchema() must change together, or validation fails.
 */
public class ChatDatabaseMigration extends RoomOpenHelper.Delegate {
    
    /**
     * Receives the create, open and destructive-migration events that the hooks below forward.
     */
    public final AppDatabase_Impl database;

    public ChatDatabaseMigration(AppDatabase_Impl database, int version) {
        // The superclass stores this value as the schema version.
        super(version);
        this.database = database;
    }

    /**
     * Every statement uses IF NOT EXISTS or INSERT OR REPLACE, so running createAllTables() where these objects
     * already exist adds nothing and raises no error.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _sqliteDb = _db;
        // lastMessageTime is the only ChatUser column without NOT NULL, which matches the nullable
        // Column in onValidateSchema(). Because id is a TEXT primary key, a second row with the
        // same id conflicts.
        _sqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `ChatUser` (`lastMessage` TEXT NOT NULL, `lastMessageTime` INTEGER, `unreadCount` INTEGER NOT NULL, `id` TEXT NOT NULL, `avatar` TEXT NOT NULL, `nickname` TEXT NOT NULL, `gender` INTEGER NOT NULL, `age` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        final SupportSQLiteDatabase _sqliteDb1 = _db;
        // seq is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid and is the value that
        // inserts return. id is only an indexed INTEGER and can repeat.
        _sqliteDb1.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`content` TEXT NOT NULL, `id` INTEGER NOT NULL, `seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `senderId` TEXT NOT NULL, `receiverId` TEXT NOT NULL, `protocol` INTEGER NOT NULL, `state` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        _sqliteDb1.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_id` ON `ChatMessage` (`id`)");
        _sqliteDb1.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_senderId` ON `ChatMessage` (`senderId`)");
        _sqliteDb1.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_receiverId` ON `ChatMessage` (`receiverId`)");
        // The open helper reads the identity hash in this row back on later opens and compares it.
        // dropAllTables() never drops this table.
        _sqliteDb1.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _sqliteDb1.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '056fff7abd0711c8ae066cd4ac682624')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, not-null flag and primary-key position. Here id is
        // the only column at position 1, and lastMessageTime is the only one with notNull false.
        final HashMap<String, TableInfo.Column> _columnsChatUser = new HashMap<String, TableInfo.Column>(8);
        _columnsChatUser.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", true, 0, null, 1));
        _columnsChatUser.put("lastMessageTime", new TableInfo.Column("lastMessageTime", "INTEGER", false, 0, null, 1));
        _columnsChatUser.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, 1));
        _columnsChatUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsChatUser.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
        _columnsChatUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, 1));
        _columnsChatUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsChatUser.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
        // ChatUser has no foreign keys and no indices, so both sets stay empty. An index added on
        // disk would therefore fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatUser = new TableInfo("ChatUser", _columnsChatUser, _foreignKeysChatUser, _indicesChatUser);
        // TableInfo.read collects the table's actual columns, foreign keys and indices from the
        // open database, and equals() compares them with the expected description.
        final TableInfo _existingChatUser = TableInfo.read(_db, "ChatUser");
        // Validation returns at the first mismatch, so ChatMessage is never checked when ChatUser
        // already fails. The message carries both descriptions so the difference can be read off.
        if (! _infoChatUser.equals(_existingChatUser)) {
            return new RoomOpenHelper.ValidationResult(false, "ChatUser(tech.telbebex.livechat.app.api.chat.ChatUser).\n"
                    + " Expected:\n" + _infoChatUser + "\n"
                    + " Found:\n" + _existingChatUser);
        }
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(8);
        _columnsChatMessage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        // seq has primary-key position 1 while id has 0, which matches the PRIMARY KEY clause on
        // seq in createAllTables().
        _columnsChatMessage.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("senderId", new TableInfo.Column("senderId", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("receiverId", new TableInfo.Column("receiverId", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("protocol", new TableInfo.Column("protocol", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        // These three indices must match the CREATE INDEX statements in createAllTables() by name and column, or
        // the ChatMessage check fails.
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(3);
        _indicesChatMessage.add(new TableInfo.Index("index_ChatMessage_id", false, Arrays.asList(new String[]{"id"})));
        _indicesChatMessage.add(new TableInfo.Index("index_ChatMessage_senderId", false, Arrays.asList(new String[]{"senderId"})));
        _indicesChatMessage.add(new TableInfo.Index("index_ChatMessage_receiverId", false, Arrays.asList(new String[]{"receiverId"})));
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "ChatMessage");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
            return new RoomOpenHelper.ValidationResult(false, "ChatMessage(tech.telbebex.livechat.app.api.chat.ChatMessage).\n"
                    + " Expected:\n" + _infoChatMessage + "\n"
                    + " Found:\n" + _existingChatMessage);
        }
        // This line is reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. SQLite removes the ChatMessage indices along
        // with their table, and room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `ChatUser`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        // The event is forwarded after both drops, so whatever it triggers already sees the tables
        // gone.
        database.dispatchDestructiveMigration(_db);
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // The open helper calls this after createAllTables() has built the tables, and it forwards
        // the creation event to the database object.
        database.dispatchCreate(_db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Forwards each open of the database to the database object.
        database.dispatchOpen(_db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }
}
