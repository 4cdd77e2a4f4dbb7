package app.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import tech.telbebex.livechat.app.api.chat.ChatMessage;

/**
 * Holds one statement object per write query. The call classes in this package use these fields
 * directly, so renaming or removing one breaks them.
 */
public final class ChatMessageDaoImpl implements ChatMessageDao {
    public final g.u.j_2 database;

    public final g.u.d<ChatMessage> insertAdapter;

    public final g.u.o_2 deleteBySenderOrReceiver;

    public final g.u.o_2 deleteAll;

    public final g.u.o_2 updateIdAndState;

    public final g.u.o_2 updateStateBySender;

    public final g.u.o_2 deleteById;

    public ChatMessageDaoImpl(final g.u.j_2 database) {
        this.database = database;
        this.insertAdapter = new g.u.d(database) {
            @Override
            public String b() {
                // Placeholder order must match bind indices 1 to 8 in d(). nullif(?, 0) turns a
                // seq of 0 into NULL, so SQLite's AUTOINCREMENT assigns the next seq.
                return "INSERT OR ABORT INTO `ChatMessage` (`content`,`id`,`seq`,`senderId`,`receiverId`,`protocol`,`state`,`createdAt`) VALUES (?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void d(final g.w.a.f.f_2 statement, final Object item) {
                final ChatMessage entity = (ChatMessage) item;
                // content, senderId, receiverId and createdAt are NOT NULL columns, so binding
                // NULL for any of them makes the INSERT OR ABORT fail.
                if (entity.getContent() == null) {
                    statement.a.bindNull(1);
                } else {
                    final String _tmp = entity.getContent();
                    statement.a.bindString(1, _tmp);
                }
                final long _tmp_1 = entity.getId();
                statement.a.bindLong(2, _tmp_1);
                final long _tmp_2 = entity.getSeq();
                statement.a.bindLong(3, _tmp_2);
                if (entity.getSenderId() == null) {
                    statement.a.bindNull(4);
                } else {
                    final String _tmp_3 = entity.getSenderId();
                    statement.a.bindString(4, _tmp_3);
                }
                if (entity.getReceiverId() == null) {
                    statement.a.bindNull(5);
                } else {
                    final String _tmp_4 = entity.getReceiverId();
                    statement.a.bindString(5, _tmp_4);
                }
                final long _tmp_5 = entity.getProtocol();
                statement.a.bindLong(6, _tmp_5);
                final long _tmp_6 = entity.getState();
                statement.a.bindLong(7, _tmp_6);
                // createdAt is stored as epoch milliseconds from Date.getTime().
                final Date _tmp_7 = entity.getCreatedAt();
                final Long _tmp_8;
                if (_tmp_7 != null) {
                    _tmp_8 = _tmp_7.getTime();
                } else {
                    _tmp_8 = null;
                }
                if (_tmp_8 == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindLong(8, _tmp_8);
                }
            }
        };
        this.deleteBySenderOrReceiver = new g.u.o_2(database) {
            @Override
            public String b() {
                // The same value is bound to both placeholders, matching messages sent by or to
                // one participant.
                return "DELETE FROM ChatMessage WHERE senderId=? OR receiverId = ?";
            }
        };
        this.deleteAll = new g.u.o_2(database) {
            @Override
            public String b() {
                return "DELETE FROM ChatMessage";
            }
        };
        this.updateIdAndState = new g.u.o_2(database) {
            @Override
            public String b() {
                // Bind order is id, state, then seq. seq is the primary key, so at most one row
                // changes.
                return "UPDATE ChatMessage SET id=?, state=? WHERE seq = ?";
            }
        };
        this.updateStateBySender = new g.u.o_2(database) {
            @Override
            public String b() {
                return "UPDATE ChatMessage SET state=? WHERE senderId=?";
            }
        };
        this.deleteById = new g.u.o_2(database) {
            @Override
            public String b() {
                // id is neither the key nor unique here, so this can delete more than one row.
                return "DELETE FROM ChatMessage WHERE id=?";
            }
        };
    }

    /**
     * Sets id and state on the row with the given seq. database.i() is reached only when the
     * statement ran without throwing, while database.e() and the release run on every path.
     */
    public Object updateIdAndStateBySeq(final long seq, final long id, final int state,
            final k.n.d<? super Integer> $completion) {
        return g.u.b.a(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final g.w.a.f.f_2 _stmt = updateIdAndState.a();
                _stmt.a.bindLong(1, id);
                _stmt.a.bindLong(2, state);
                _stmt.a.bindLong(3, seq);
                database.c();
                try {
                    final Integer _result = _stmt.e();
                    database.i();
                    return _result;
                } finally {
                    database.e();
                    // Release the shared statement
                    if (_stmt == updateIdAndState.c) {
                        updateIdAndState.a.set(false);
                    }
                }
            }
        }, $completion);
    }

    public Object getMessages(final String participantId, final int limit, final long offset,
            final k.n.d<? super List<ChatMessage>> $completion) {
        // Returns newest first by createdAt. For example, limit 20 with offset 40 returns rows 41
        // to 60. A null participantId binds NULL, which matches no row, so the list comes back
        // empty.
        final String _sql = "SELECT * FROM ChatMessage WHERE senderId=? OR receiverId = ? ORDER BY createdAt DESC LIMIT ? OFFSET ?";
        final g.u.l_2 _statement = g.u.l_2.g(_sql, 4);
        if (participantId == null) {
            _statement.i(1);
        } else {
            _statement.o(1, participantId);
        }
        if (participantId == null) {
            _statement.i(2);
        } else {
            _statement.o(2, participantId);
        }
        _statement.h(3, limit);
        _statement.h(4, offset);
        return g.u.b.a(database, false, new Callable<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call() throws Exception {
                final Cursor _cursor = g.u.s.b.a(database, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter.
                    final int _cursorIndexOfContent = f.a.a.b.a.z(_cursor, "content");
                    final int _cursorIndexOfId = f.a.a.b.a.z(_cursor, "id");
                    final int _cursorIndexOfSeq = f.a.a.b.a.z(_cursor, "seq");
                    final int _cursorIndexOfSenderId = f.a.a.b.a.z(_cursor, "senderId");
                    final int _cursorIndexOfReceiverId = f.a.a.b.a.z(_cursor, "receiverId");
                    final int _cursorIndexOfProtocol = f.a.a.b.a.z(_cursor, "protocol");
                    final int _cursorIndexOfState = f.a.a.b.a.z(_cursor, "state");
                    final int _cursorIndexOfCreatedAt = f.a.a.b.a.z(_cursor, "createdAt");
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
                    // _statement.p() is called once per call.
                    _cursor.close();
                    _statement.p();
                }
            }
        }, $completion);
    }
}
