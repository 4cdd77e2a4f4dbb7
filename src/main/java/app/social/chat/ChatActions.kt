/*
 * Small objects for the chat screen. The actions wrap single ChatViewModel calls as suspend blocks
 * that return the call's response. The listeners and callbacks handle ChatActivity's message list
 * and its dialogs, and FollowEvent carries a follow change.
 */
package app.social.chat

import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import app.util.KeyboardHelper
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.social.chat.ChatActivity

/** The chat's requests, each one block for ChatViewModel.launch. */
class GetUserAction(private val viewModel: ChatViewModel, private val userId: String) : suspend () -> Response<*> {
    /**
     * Returns ChatViewModel.getUser's response unchanged, so whoever runs the block can act on it.
     */
    override suspend fun invoke(): Response<*> = viewModel.getUser(userId)
}

class MarkReadAction(private val viewModel: ChatViewModel, private val userId: String) : suspend () -> Response<*> {
    override suspend fun invoke(): Response<*> = viewModel.markRead(userId)
}

class ClearChatMessageAction(private val viewModel: ChatViewModel) : suspend () -> Response<*> {
    override suspend fun invoke(): Response<*> = viewModel.clearChatMessage()
}

class FollowAction(private val viewModel: ChatViewModel, private val follow: Boolean) : suspend () -> Response<*> {
    /**
     * follow is true to follow and false to unfollow, and is passed through as given.
     */
    override suspend fun invoke(): Response<*> = viewModel.follow(follow)
}

class SetBlacklistedAction(private val viewModel: ChatViewModel, private val black: Boolean) : suspend () -> Response<*> {
    override suspend fun invoke(): Response<*> = viewModel.setBlacklisted(black)
}

class ReportAction(private val viewModel: ChatViewModel, private val finish: Boolean) : suspend () -> Response<*> {
    /**
     * finish is passed through to report unchanged.
     */
    override suspend fun invoke(): Response<*> = viewModel.report(finish)
}

/** The "好的" button of the dialog telling the partner is on my blacklist: the chat closes. */
class TargetBlacklistedAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        // The chat screen closes once the user acknowledges the dialog.
        activity.finish()
    }
}

/** Scrolled to the top, the chat loads older messages until there are none. */
class MessageListScrollListener(private val activity: ChatActivity) : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // All four conditions must hold. For example, stopping at the top while loadingMore is
        // true does nothing, so no second request starts. noMoreMessages stops further attempts
        // once everything has loaded.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.firstVisiblePosition == 0
            && !activity.noMoreMessages && activity.viewModel.loadingMore.value != true
        ) {
            activity.viewModel.loadMore()
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
}

/** Touching the list hides the keyboard and the emoji panel. */
class MessageListTouchListener(private val activity: ChatActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the first touch of a gesture hides the keyboard and panel, not every move.
        if (event.action == MotionEvent.ACTION_DOWN) {
            KeyboardHelper.hideKeyboard(activity)
            activity.binding.llEmoji.visibility = View.GONE
        }
        // Returning false leaves the touch to the list, so scrolling and taps still work.
        return false
    }
}

/** A follow changed: the lists of followed users reload. */
class FollowEvent(val from: Int, val type: Int)

/** Closes the confirm dialog and does nothing else. */
object DialogCancelListener : () -> Unit {
    /**
     * Nothing to do, because the dialog closes itself.
     */
    override fun invoke() {}
}

/** Confirms unfollowing user from the follow list. */
class FollowCancelListener(private val fragment: FollowFragment, private val user: User) : () -> Unit {
    override fun invoke() {
        // Runs only after the user confirms.
        fragment.unfollow(user)
    }
}
