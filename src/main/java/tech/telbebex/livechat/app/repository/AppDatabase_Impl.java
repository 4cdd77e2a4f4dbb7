/*
 * Implements AppDatabase for Room. createOpenHelper wraps ChatDatabaseMigration in a
 * RoomOpenHelper bound to IDENTITY_HASH. createInvalidationTracker watches the ChatUser and
 * ChatMessage tables so observers of those tables are told about writes. The dispatch methods
 * forward create, open and destructive-migration events to the builder's callbacks, and
 * dispatchOpen also stores the open database and starts the tracker. Each DAO is built at most
 * once per database, under a lock, and then reused.
 */
package tech.telbebex.livechat.app.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.chat.ChatDatabaseMigration;
import app.chat.ChatMessageDao;
import app.chat.ChatMessageDaoImpl;
import app.chat.ChatUserDao;
import app.chat.ChatUserDaoImpl;

/**
 * What room-compiler would generate for AppDatabase, on the hand-written delegate
 * (ChatDatabaseMigration) and DAOs. Room.databaseBuilder finds it by name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * RoomOpenHelper compares this value with the identity stored in the database file when it
     * opens; it is passed twice, as both the current and the legacy hash.
     */
    static final String IDENTITY_HASH = "056fff7abd0711c8ae066cd4ac682624";

    /**
     * Volatile so that a DAO built under the lock is seen by threads that read it without the
     * lock.
     */
    private volatile ChatMessageDao _chatMessageDao;

    private volatile ChatUserDao _chatUserDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 matches the version declared on AppDatabase.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new ChatDatabaseMigration(this, 1), IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /** Called from RoomDatabase's constructor, before this class's fields are set. */
    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table has a shadow table and no view is declared.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The names must match the entity tables exactly; otherwise writes to them do not notify
        // observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatUser", "ChatMessage");
    }

    @Override
    public void clearAllTables() {
        // clearAllTables refuses to run on the main thread, because it does disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or, if a
            // statement throws before success is marked, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ChatUser`");
            _db.execSQL("DELETE FROM `ChatMessage`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs even when the transaction was rolled back. SQLite forbids VACUUM
            // inside a transaction, hence the inTransaction check before it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /** The delegate's onCreate: the builder's callbacks. */
    public void dispatchCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were given to the builder, so each dispatch method
        // checks it before looping.
        if (mCallbacks != null) {
            for (RoomDatabase.Callback cb : mCallbacks) {
                cb.onCreate(_db);
            }
        }
    }

    /** The delegate's onOpen: the database is kept and the invalidation tracker started. */
    public void dispatchOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks run, so they all work on the
        // opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
            for (RoomDatabase.Callback cb : mCallbacks) {
                cb.onOpen(_db);
            }
        }
    }

    /** The delegate's dropAllTables: the builder's callbacks. */
    public void dispatchDestructiveMigration(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
            for (RoomDatabase.Callback cb : mCallbacks) {
                cb.onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public ChatMessageDao chatMessageDao() {
        // The fast path returns a DAO that is already built without locking. The check is repeated
        // inside the lock, so racing callers still share one ChatMessageDaoImpl.
        if (_chatMessageDao != null) {
            return _chatMessageDao;
        }
        synchronized (this) {
            if (_chatMessageDao == null) {
                _chatMessageDao = new ChatMessageDaoImpl(this);
            }
            return _chatMessageDao;
        }
    }

    @Override
    public ChatUserDao chatUserDao() {
        // Same lazy pattern as chatMessageDao: one ChatUserDaoImpl per database, built on first
        // use.
        if (_chatUserDao != null) {
            return _chatUserDao;
        }
        synchronized (this) {
            if (_chatUserDao == null) {
                _chatUserDao = new ChatUserDaoImpl(this);
            }
            return _chatUserDao;
        }
    }
}
