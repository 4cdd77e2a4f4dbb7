/*
 * Keeps the user shown on the Me tab. loadUser and the switch actions all go through setUser,
 * which ignores null and otherwise updates both AppData.currentUser and userData. The app-wide
 * user and this screen's user therefore always change together.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.liver.CallSwitchRequest
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/**
 * 我的: the signed-in user the Me tab shows, reloaded from the server each time the tab shows.
 */
class ProfileViewModel : BaseViewModel() {
    @JvmField
    val userData = MutableLiveData<User>()

    fun loadUser() = launch(false) {
        // On a failed request, setUser is not called and the old user stays.
        ApiProvider.userApi.get(GetRequest()).also { if (it.isSuccess) setUser(it.data) }
    }

    /** The user as the server now has it, for this screen and the whole app. */
    fun setUser(user: User?) {
        // A null user leaves both copies unchanged.
        if (user == null) return
        AppData.currentUser = user
        userData.value = user
    }
}

/** Turns receiving video calls on or off (the liver's switch); the reply is the user as changed. */
class VideoSwitchAction(private val info: ProfileViewModel, private val checked: Boolean) : suspend () -> Response<User> {
    /**
     * setUser is called whatever the outcome, because it ignores null data. The response is
     * returned so the caller can react.
     */
    override suspend fun invoke(): Response<User> =
        ApiProvider.userApi.setReceiveVideo(CallSwitchRequest(checked)).also { info.setUser(it.data) }
}

/** Turns receiving voice calls on or off. */
class VoiceSwitchAction(private val info: ProfileViewModel, private val checked: Boolean) : suspend () -> Response<User> {
    /**
     * Like VideoSwitchAction: the changed user goes through setUser, and the response is returned.
     */
    override suspend fun invoke(): Response<User> =
        ApiProvider.userApi.setReceiveVoice(CallSwitchRequest(checked)).also { info.setUser(it.data) }
}
