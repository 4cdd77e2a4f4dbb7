/*
 * Copies unread count and last-message fields from the repository into rows start through end
 * inclusive. It then reassigns the same list so observers are notified.
 */
package app.social.chat

import app.logging.Logger

class UpdateItemsCoroutine(
    private val viewModel: MsgListViewModel,
    private val start: Int,
    private val end: Int
) {
    suspend fun run() {
        val users = viewModel.data.value!!
        Logger.logVerbose("部分刷新 start " + start + "  end: " + end + " size: " + users.size)

        // Both bounds must be below the size. For example, start 0 and end 5 on a 5-item list
        // returns without updating anything.
        if (start >= users.size || end >= users.size) {
            Logger.logVerbose("无法刷新")
            return
        }

        for (index in start..end) {
            val listUser = users[index]
            val dbUser = viewModel.chatRepository.getUser(listUser.id)
            if (dbUser == null) {
                Logger.logDebug("用户没在db中" + listUser.id)
                continue
            }
            listUser.unreadCount = dbUser.unreadCount
            listUser.lastMessage = dbUser.lastMessage
            listUser.lastMessageTime = dbUser.lastMessageTime
        }
        viewModel.data.value = users
    }
}
