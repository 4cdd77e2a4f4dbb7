package app.chat;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts messages in list order, so result[i] holds the row id of messages.get(i). An empty list
 * returns an empty array.
 */
public class InsertMessagesCall implements Callable<long[]> {

    public final ChatMessageDaoImpl dao;
    public final List messages;

    public InsertMessagesCall(ChatMessageDaoImpl dao, List messages) {
        this.dao = dao;
        this.messages = messages;
    }

    @Override
    public long[] call() throws Exception {
        dao.database.beginTransaction();
        try {
            final long[] _result = dao.insertAdapter.insertAndReturnIdsArray(messages);
            dao.database.setTransactionSuccessful();
            return _result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
