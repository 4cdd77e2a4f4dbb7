/*
 * Stores ChatUser rows in a Room database and reads them back, with each write and read wrapped as
 * a Callable and run through CoroutinesRoom.execute so Kotlin callers can suspend on it. The
 * constructor builds an insert adapter, which maps a ChatUser's eight fields onto an INSERT OR
 * REPLACE statement, and a shared delete statement. The task classes reach both through the public
 * fields. Reads acquire a RoomSQLiteQuery, bind its arguments here and hand it to a query
 * Callable. getUnreadCount instead returns LiveData that reruns its query when the ChatUser table
 * changes.
 */
package app.chat;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import tech.telbebex.livechat.app.api.chat.ChatUser;

public final class ChatUserDaoImpl implements ChatUserDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChatUser> insertionAdapter;
    public final SharedSQLiteStatement deleteAdapter;

    public ChatUserDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<ChatUser>(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 8 follow this column order, and bind() must bind them in the same
                // order. OR REPLACE overwrites a row that conflicts on a unique key instead of
                // failing.
                return "INSERT OR REPLACE INTO `ChatUser` (`lastMessage`,`lastMessageTime`,`unreadCount`,`id`,`avatar`,`nickname`,`gender`,`age`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatUser chatUser) {
                // Nullable object fields get bindNull, while unreadCount, gender and age have no
                // null branch and go straight to bindLong.
                if (chatUser.getLastMessage() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chatUser.getLastMessage());
                }
                // A Date is stored as its epoch milliseconds from getTime(), so a Date one second
                // after the epoch binds 1000, and a null Date binds SQL NULL in column 2.
                Date lastMessageTime = chatUser.getLastMessageTime();
                Long l = null;
                if (lastMessageTime != null) {
                    l = Long.valueOf(lastMessageTime.getTime());
                }
                if (l == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, l.longValue());
                }
                statement.bindLong(3, chatUser.getUnreadCount());
                if (chatUser.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, chatUser.getId());
                }
                if (chatUser.getAvatar() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, chatUser.getAvatar());
                }
                if (chatUser.getNickname() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, chatUser.getNickname());
                }
                statement.bindLong(7, chatUser.getGender());
                statement.bindLong(8, chatUser.getAge());
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Deletes every row whose id is not one of the three literal ids listed. A row with a NULL
        // id is also kept, since NULL NOT IN (...) is not true. The compiled statement is reused
        // through acquire and release.
        this.deleteAdapter = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChatUser WHERE id NOT IN('1','2','3')";
            }
        };
    }

    @Override
    public Object insert(final ChatUser chatUser, final Continuation<? super Unit> $completion) {
        // The true flag runs the callable as a transactional write, matching the begin and end
        // pair inside InsertChatUserTask.
        return CoroutinesRoom.execute(database, true, new InsertChatUserTask(this, chatUser), $completion);
    }

    @Override
    public Object insertAll(final List<ChatUser> chatUsers, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new InsertChatUsersTask(this, chatUsers), $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Integer> $completion) {
        // Resolves to the number of rows executeUpdateDelete removed, which is 0 when only the
        // kept ids remain.
        return CoroutinesRoom.execute(database, true, new DeleteStaleChatUsersTask(this), $completion);
    }

    @Override
    public Object queryPage(final int limit, final long offset, final Continuation<? super List<ChatUser>> $completion) {
        // Rows come newest first. For pages of 20, page 3 binds limit 20 and offset 40. SQLite
        // sorts NULL lowest, so rows without a time come last under DESC.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatUser ORDER BY lastMessageTime DESC LIMIT ? OFFSET ?", 2);
        _statement.bindLong(1, limit);
        _statement.bindLong(2, offset);
        // The raw Callable cast lets the wildcard-typed ChatUserListQuery stand where a
        // List<ChatUser> result is expected. false means a plain read outside a transaction.
        return CoroutinesRoom.execute(database, false, (Callable) new ChatUserListQuery(this, _statement), $completion);
    }

    @Override
    public Object getUser(final String id, final Continuation<? super List<ChatUser>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatUser WHERE id=?", 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.execute(database, false, new QueryUsersCall(this, _statement), $completion);
    }

    @Override
    public LiveData<Long> getUnreadCount() {
        // SUM over an empty table yields SQL NULL, not 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(unreadCount) FROM ChatUser", 0);
        // The invalidation tracker reruns the query after writes to ChatUser, such as insert or
        // deleteAll, while the LiveData is observed.
        return database.getInvalidationTracker().createLiveData(new String[]{"ChatUser"}, false, new UserLongQuery(this, _statement));
    }
}
