/*
 * Holds one post for the detail screen. reload fetches it by id and, on success, replaces dynamic
 * and pushes the post and its comments to the two LiveData. The follow, comment and share blocks
 * run their own request first and then call reload, so the screen shows the server's state.
 */
package app.social.dynamic

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.api.social.DynamicComment
import tech.telbebex.livechat.app.api.social.DynamicIdRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/**
 * One post (DynamicDetailActivity) with its comments. [commentedId] is the comment being replied to
 * (0: the post itself). Protocol 3 on result carries the link of a share.
 */
class DynamicDetailViewModel : BaseViewModel() {
    /**
     * Set only by a successful reload; reading it earlier throws, and reload's default id reads
     * it.
     */
    lateinit var dynamic: Dynamic

    @JvmField
    var commentedId: Long = 0

    val dynamicLive = MutableLiveData<Dynamic>()

    val comments = MutableLiveData<List<DynamicComment>>()

    /**
     * Throws when no user is signed in.
     */
    val currentUser: User get() = AppData.currentUser!!

    fun load(id: Long) = launch { reload(id) }

    /** Fetches post [id] again and shows it. */
    suspend fun reload(id: Long = dynamic.id): Response<Dynamic> {
        val response = ApiProvider.socialApi.getDynamic(DynamicIdRequest(id))
        // On failure nothing changes and the response goes back to the caller unchanged.
        if (response.isSuccess) {
            dynamic = response.data!!
            dynamicLive.value = dynamic
            comments.value = dynamic.comments
        }
        return response
    }
}
