/*
 * Inserts one ChatMessage through the DAO's insertAdapter inside a transaction.
 */
package app.chat;

import java.util.concurrent.Callable;

import tech.telbebex.livechat.app.api.chat.ChatMessage;

/**
 * Inserts one message and returns its row id (the seq).
 */
public class InsertMessageCall implements Callable {

    public final ChatMessage message;
    public final ChatMessageDaoImpl dao;

    public InsertMessageCall(ChatMessageDaoImpl dao, ChatMessage message) {
        this.dao = dao;
        this.message = message;
    }

    @Override
    public Object call() throws Exception {
        dao.database.beginTransaction();
        try {
            // If the insert throws, endTransaction() runs without setTransactionSuccessful(), so
            // nothing is kept and the error propagates.
            final long _result = dao.insertAdapter.insertAndReturnId(message);
            dao.database.setTransactionSuccessful();
            return _result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
