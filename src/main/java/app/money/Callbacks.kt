/*
 * Small callbacks that the money screens pass to permission requests, dialogs and an options
 * picker. Each one holds the activity it acts on. The function-typed ones are called with no
 * arguments. The picker listener writes the chosen amount into WithdrawActivity's view model and
 * rebinds it.
 */
package app.money

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.money.SociatyApplyActivity
import tech.telbebex.livechat.app.money.WithdrawActivity
import tech.telbebex.livechat.app.money.WithdrawBindActivity

/** Storage and camera granted: the guild application may now take a photo, so its upload token is fetched. */
class PermissionGrantedCallback(val activity: SociatyApplyActivity) : () -> Unit {
    override fun invoke() {
        // The token is needed before uploadCroppedImage can upload anything. Without it, that
        // upload returns without trying.
        activity.viewModel.loadUploadToken()
    }
}

/** Storage and camera granted on the bind screen: nothing to load before a photo is picked. */
class PermissionResultListener(val activity: WithdrawBindActivity) : () -> Unit {
    override fun invoke() {}
}

/** The dialog telling the application is under review or accepted: its button closes the screen. */
class ApplyStatusCallback(val activity: SociatyApplyActivity, val message: String) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}

/** The amount picked in the withdraw amount picker (from the config's withdrawAmounts). */
class WithdrawPickerListener(val activity: WithdrawActivity) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        // AppData.appConfig must already be loaded, since it is unwrapped with !!. options1 is the
        // picked row, so row 2 takes the third entry of withdrawAmounts.
        val amounts = AppData.appConfig!!.withdrawConfig.withdrawAmounts
        activity.viewModel.withdrawRequest.amount = amounts[options1]
        // Assigning the view model to the binding again makes the binding re-read it, so the
        // picked amount shows.
        activity.binding.payType = activity.viewModel
    }
}

/** A dialog button that only closes its dialog (the dialog closes itself on any button). */
object DialogDismissListener : () -> Unit {
    override fun invoke() {}
}

/** A tap on a customer-service WeChat id. */
interface CopyWeChatListener {
    /**
     * Receives the id of the row that was tapped.
     */
    fun copyWeChat(wechat: String)
}
