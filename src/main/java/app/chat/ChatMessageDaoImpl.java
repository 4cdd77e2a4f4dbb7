/*
 * Implements ChatMessage data access on top of Room. Writes go through one EntityInsertionAdapter
 * and five SharedSQLiteStatement objects built in the constructor, while each read builds a fresh
 * RoomSQLiteQuery per call. Every suspend method passes a Callable to CoroutinesRoom.execute, with
 * true for writes and false for reads. Several of those Callables are separate classes that reach
 * back into this object's public database and statement fields. Each write wraps one adapter or
 * statement call in its own transaction. query_by_state instead returns LiveData that reruns its
 * query whenever the ChatMessage table changes.
 */
package app.chat;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import tech.telbebex.livechat.app.api.chat.ChatMessage;

public final class ChatMessageDaoImpl implements ChatMessageDao {
    /**
     * The callable classes share this database and open transactions and run queries on it
     * directly.
     */
    public final RoomDatabase database;

    /**
     * Used by insert and insertAll. createQuery() and bind() below must agree on column order.
     */
    public final EntityInsertionAdapter<ChatMessage> insertAdapter;

    /**
     * A SharedSQLiteStatement compiles its SQL once and lends the cached statement through
     * acquire(). While one caller holds it without calling release(), other callers get new
     * statements instead.
     */
    public final SharedSQLiteStatement deleteBySenderOrReceiver;

    public final SharedSQLiteStatement deleteAll;

    /**
     * updateIdAndStateBySeq binds this in the order id, state, seq.
     */
    public final SharedSQLiteStatement updateIdAndState;

    /**
     * UpdateMessageStateCall uses this statement, which changes the state of every message from
     * one sender.
     */
    public final SharedSQLiteStatement updateStateBySender;

    /**
     * Matches the non-unique id column, not seq, so one execution can remove several rows.
     */
    public final SharedSQLiteStatement deleteById;

    public ChatMessageDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Placeholder order must match bind indices 1 to 8 in bind(). nullif(?, 0) turns a
                // seq of 0 into NULL, so SQLite's AUTOINCREMENT assigns the next seq.
                return "INSERT OR ABORT INTO `ChatMessage` (`content`,`id`,`seq`,`senderId`,`receiverId`,`protocol`,`state`,`createdAt`) VALUES (?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object item) {
                final ChatMessage entity = (ChatMessage) item;
                // A null content binds NULL, which the NOT NULL column rejects, so INSERT OR ABORT
                // throws. The same holds for senderId, receiverId and createdAt below.
                if (entity.getContent() == null) {
                    statement.bindNull(1);
                } else {
                    final String _tmp = entity.getContent();
                    statement.bindString(1, _tmp);
                }
                final long _tmp_1 = entity.getId();
                statement.bindLong(2, _tmp_1);
                // A nonzero seq that already exists in the table aborts the insert on the primary
                // key. A seq of 0 is assigned a new value instead.
                final long _tmp_2 = entity.getSeq();
                statement.bindLong(3, _tmp_2);
                if (entity.getSenderId() == null) {
                    statement.bindNull(4);
                } else {
                    final String _tmp_3 = entity.getSenderId();
                    statement.bindString(4, _tmp_3);
                }
                if (entity.getReceiverId() == null) {
                    statement.bindNull(5);
                } else {
                    final String _tmp_4 = entity.getReceiverId();
                    statement.bindString(5, _tmp_4);
                }
                final long _tmp_5 = entity.getProtocol();
                statement.bindLong(6, _tmp_5);
                final long _tmp_6 = entity.getState();
                statement.bindLong(7, _tmp_6);
                // createdAt is stored as epoch milliseconds from Date.getTime(). For example, a
                // Date one second after the epoch binds 1000.
                final Date _tmp_7 = entity.getCreatedAt();
                final Long _tmp_8;
                if (_tmp_7 != null) {
                    _tmp_8 = _tmp_7.getTime();
                } else {
                    _tmp_8 = null;
                }
                if (_tmp_8 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_8);
                }
            }
        };
        this.deleteBySenderOrReceiver = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The same participant id is bound twice, once for each side of the OR.
                return "DELETE FROM ChatMessage WHERE senderId=? OR receiverId = ?";
            }
        };
        this.deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChatMessage";
            }
        };
        this.updateIdAndState = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Because seq is the primary key, this changes at most one row.
                return "UPDATE ChatMessage SET id=?, state=? WHERE seq = ?";
            }
        };
        this.updateStateBySender = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE ChatMessage SET state=? WHERE senderId=?";
            }
        };
        this.deleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChatMessage WHERE id=?";
            }
        };
    }

    /**
     * Sets id and state on the row with the given seq. setTransactionSuccessful() is reached only
     * when the statement ran without throwing, while endTransaction() and the release run on every path.
     */
    @Override
    public Object updateIdAndStateBySeq(final long seq, final long id, final int state,
            final Continuation<? super Integer> $completion) {
        // Passing true makes Room run the callable in a transaction context on its transaction
        // dispatcher.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Bind indices follow the SQL. Swapping 1 and 3 would write seq into id and match
                // rows on the message id.
                final SupportSQLiteStatement _stmt = updateIdAndState.acquire();
                _stmt.bindLong(1, id);
                _stmt.bindLong(2, state);
                _stmt.bindLong(3, seq);
                database.beginTransaction();
                try {
                    // The count of updated rows. 0 means no message had this seq.
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    // Release the shared statement
                    updateIdAndState.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getMessages(final String participantId, final int limit, final long offset,
            final Continuation<? super List<ChatMessage>> $completion) {
        // Rows come newest first by createdAt, and LIMIT with OFFSET pages through them. For
        // example, limit 20 and offset 40 give the 41st to 60th newest messages of the
        // conversation.
        final String _sql = "SELECT * FROM ChatMessage WHERE senderId=? OR receiverId = ? ORDER BY createdAt DESC LIMIT ? OFFSET ?";
        // Binding happens here on the caller's thread, before the Callable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // A null participantId binds NULL to both placeholders. senderId=NULL is never true in
        // SQL, so the result is an empty list.
        if (participantId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, participantId);
        }
        if (participantId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, participantId);
        }
        _statement.bindLong(3, limit);
        _statement.bindLong(4, offset);
        return CoroutinesRoom.execute(database, false, new Callable<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call() throws Exception {
                // false means the cursor is not copied into memory first, and null means no
                // cancellation signal is passed.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each column position is looked up once by name, so the mapping does not
                    // depend on the order SELECT * returns. A missing column throws.
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
                    final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    // The list is sized to the row count, so it never grows while it fills. An
                    // empty result yields an empty list.
                    final List<ChatMessage> _result = new ArrayList<ChatMessage>(
                            _cursor.getCount());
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
                        // When createdAt is NULL, null is passed to DateConverter.fromTimestamp
                        // instead of the 0 that getLong would return.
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
                    // Runs even when mapping a row throws, so the cursor is closed and
                    // _statement.release() is called once per call.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final ChatMessage message, final Continuation<? super Long> $completion) {
        // Returns the new row's seq, and InsertMessageCall supplies the transaction.
        return CoroutinesRoom.execute(database, true, new InsertMessageCall(this, message), $completion);
    }

    @Override
    public Object insertAll(final List<ChatMessage> messages, final Continuation<? super long[]> $completion) {
        // All rows go in one transaction, so a failing row rolls back every row inserted before
        // it.
        return CoroutinesRoom.execute(database, true, new InsertMessagesCall(this, messages), $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new ClearMessagesCall(this), $completion);
    }

    @Override
    public Object deleteByUser(final String participantId, final Continuation<? super Integer> $completion) {
        // Removes the whole conversation, meaning rows where the participant is either sender or
        // receiver.
        return CoroutinesRoom.execute(database, true, new DeleteConversationCall(this, participantId), $completion);
    }

    @Override
    public Object deleteById(final long id, final Continuation<? super Integer> $completion) {
        // Deletes by the id column, not by seq.
        return CoroutinesRoom.execute(database, true, new DeleteMessageCall(this, id), $completion);
    }

    @Override
    public Object updateState(final String senderId, final int state, final Continuation<? super Integer> $completion) {
        // Updates every message from senderId and returns the number of rows changed.
        return CoroutinesRoom.execute(database, true, new UpdateMessageStateCall(this, state, senderId), $completion);
    }

    @Override
    public Object getCount(final String participantId, final Continuation<? super Long> $completion) {
        // COUNT(*) always yields exactly one row, so MessageLongQuery gets a number, 0 when no
        // message matches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ChatMessage WHERE senderId=? OR receiverId = ?", 2);
        _statement.bindString(1, participantId);
        _statement.bindString(2, participantId);
        return CoroutinesRoom.execute(database, false, new MessageLongQuery(this, _statement), $completion);
    }

    @Override
    public Object getCountBySenderAndState(final String senderId, final int state, final Continuation<? super Long> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ChatMessage WHERE senderId=? AND state=?", 2);
        _statement.bindString(1, senderId);
        _statement.bindLong(2, state);
        return CoroutinesRoom.execute(database, false, new CountBySenderAndStateQuery(this, _statement), $completion);
    }

    @Override
    public LiveData<List<ChatMessage>> query_by_state(final int state) {
        // Sorting by seq gives insertion order for rows whose seq AUTOINCREMENT assigned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChatMessage WHERE state=? ORDER BY seq", 1);
        _statement.bindLong(1, state);
        // The LiveData calls QueryMessagesCall again each time ChatMessage is invalidated, reusing
        // this one bound statement. false means the query does not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"ChatMessage"}, false, new QueryMessagesCall(this, _statement));
    }
}
