/*
 * Holds the main screen's observable state; EventBus fills popupEvent.
 */
package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.base.BaseViewModel
import app.event.PopupEvent
import tech.telbebex.livechat.app.repository.AppDatabase

/**
 * The main screen's state: the selected tab, the unread messages of all chats (the tab badge),
 * the message tip, and the picture popup asked for through EventBus.
 */
class HomeViewModel : BaseViewModel() {

    /** The selected tab, 0 to 4. */
    val tabIndex = MutableLiveData<Int>(0)

    /**
     * Follows the ChatUser table's observed query, so the badge updates without reloads.
     */
    val unreadCount: LiveData<Long?> = AppDatabase.getInstance().chatUserDao().getUnreadCount()

    val tipText = MutableLiveData<String?>()

    val popupEvent = MutableLiveData<PopupEvent?>()

    /**
     * This annotation makes onCreated register the model, and MAIN delivery is required because
     * value may only be set on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PopupEvent) {
        popupEvent.value = event
    }
}
