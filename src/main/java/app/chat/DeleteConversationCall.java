package app.chat;

import java.util.concurrent.Callable;

/**
 * Deletes all messages sent by or to one participant.
 */
public class DeleteConversationCall implements Callable {

    public final ChatMessageDaoImpl dao;
    public final String participantId;

    public DeleteConversationCall(ChatMessageDaoImpl dao, String participantId) {
        this.dao = dao;
        this.participantId = participantId;
    }

    @Override
    public Object call() throws Exception {
        final g.w.a.f.f_2 _stmt = dao.deleteBySenderOrReceiver.a();
        // Both placeholders get the same value. A null participantId binds NULL and deletes
        // nothing, since =NULL never matches.
        if (participantId == null) {
            _stmt.a.bindNull(1);
        } else {
            _stmt.a.bindString(1, participantId);
        }
        if (participantId == null) {
            _stmt.a.bindNull(2);
        } else {
            _stmt.a.bindString(2, participantId);
        }
        dao.database.c();
        final Integer _result;
        try {
            _result = _stmt.e();
            dao.database.i();
        } catch (Throwable e) {
            // On failure, database.e() runs before the statement goes to c() and the error is
            // rethrown. On success, only the flag reset below handles it.
            dao.database.e();
            dao.deleteBySenderOrReceiver.c(_stmt);
            throw e;
        }
        dao.database.e();
        // Release the shared statement
        final g.u.o_2 statement = dao.deleteBySenderOrReceiver;
        if (_stmt == statement.c) {
            statement.a.set(false);
        }
        return _result;
    }
}
