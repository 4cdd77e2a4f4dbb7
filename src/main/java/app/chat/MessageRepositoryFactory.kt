/*
 * Builds the message repository from the shared user repository and database DAO.
 */
package app.chat

import tech.telbebex.livechat.app.repository.AppDatabase

val MessageRepositoryFactory: () -> MessageRepository = {
    MessageRepository(
        ChatUserRepository.INSTANCE,
        AppDatabase.getInstance().chatMessageDao(),
    )
}
