/*
 * Keeps the paged list of chat contacts in step with the local repository. First load, refresh and
 * paging all query the repository with the shared pageRequest through base-class launchers.
 * EventBus events arrive on the main thread. A new message updates or inserts the matching contact
 * and re-sorts the list, and a finished sync calls load again.
 */
package app.social.chat

import app.base.BaseListViewModel
import app.chat.ChatUserRepository
import app.chat.SyncCompletedEvent
import app.chat.event.MessageEvent
import app.logging.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tech.telbebex.livechat.app.api.chat.ChatUser
import tech.telbebex.livechat.app.app.AppData

class MsgListViewModel : BaseListViewModel<ChatUser, Any>() {

    val chatRepository: ChatUserRepository = ChatUserRepository.getInstance()

    override fun onCleared() {
        // Flags the model as cleared before the base class tears down.
        isCleared = true
        super.onCleared()
    }

    override fun loadMore() {
        launchLoadMore {
            chatRepository.queryPage(pageRequest)
        }
    }

    override fun refresh() {
        launchRefresh {
            chatRepository.queryPage(pageRequest)
        }
    }

    fun load() {
        launchFirstLoad {
            chatRepository.queryPage(pageRequest)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        launchTask {
            // Needs a logged-in user, because the contact id is worked out relative to them.
            val chatUserId = event.message.getChatUserId(AppData.currentUser!!.id)
            val dbUser = chatRepository.getUser(chatUserId)
            // Messages for contacts not yet stored are dropped.
            if (dbUser == null) {
                Logger.logDebug("用户没在db中 " + event.message.senderId)
                return@launchTask
            }
            var listUser: ChatUser? = null
            // Requires loaded data. The copy means observers see one change when it is reassigned,
            // though the matched ChatUser objects are shared and changed in place.
            val userList = data.value!!.toMutableList()
            for (user in userList) {
                if (user.id == dbUser.id) {
                    listUser = user
                    break
                }
            }

            if (listUser == null) {
                Logger.logVerbose("用户没在列表，需要添加到第一个\r\n$dbUser")
                // The contact is appended here, and the sort below places it.
                userList.add(dbUser)
            } else {
                listUser.lastMessage = dbUser.lastMessage
                listUser.lastMessageTime = dbUser.lastMessageTime
                listUser.unreadCount = dbUser.unreadCount
                Logger.logVerbose("更新用户\r\n$listUser")
            }

            // Order comes from ChatUser's natural ordering.
            userList.sort()
            data.value = userList
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SyncCompletedEvent) {
        load()
    }

}
