/*
 * Holds the password-update request as LiveData, starting from a default UpdatePasswordRequest so
 * its value isn't null at first.
 */
package app.user

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.user.UpdatePasswordRequest

class UpdatePasswordViewModel : BaseViewModel() {
    val updatePasswordRequest: MutableLiveData<UpdatePasswordRequest> =
        MutableLiveData(UpdatePasswordRequest())
}
