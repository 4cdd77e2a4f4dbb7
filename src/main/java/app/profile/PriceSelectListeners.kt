/*
 * Options-picker listeners for a liver's call prices, and an empty dialog callback. Each listener
 * turns the picked row into a price from the app config, sends it through the fragment's
 * ProfileViewModel, and on success reloads the user so the tab shows the new price.
 */
package app.profile

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.liver.SetPriceRequest
import tech.telbebex.livechat.app.app.AppData

/** The video price picked (an index into AppConfig.videoPrices) is sent, and the user reloaded. */
class VideoPriceSelectListener(private val fragment: ProfileFragment) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        // AppData.appConfig must be loaded, since it is unwrapped with !!. Row 0 picks the first
        // video price.
        val price = AppData.appConfig!!.videoPrices[options1]
        val info = fragment.viewModel
        // The request runs in the view model's scope, so it continues after the picker closes.
        info.launch {
            ApiProvider.liverApi.setVideoPrice(SetPriceRequest(price)).also { if (it.isSuccess) info.loadUser() }
        }
    }
}

/** The voice price picked (an index into AppConfig.voicePrices) is sent, and the user reloaded. */
class VoicePriceSelectListener(private val fragment: ProfileFragment) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        // Row 0 picks the first voice price.
        val price = AppData.appConfig!!.voicePrices[options1]
        val info = fragment.viewModel
        info.launch {
            ApiProvider.liverApi.setVoicePrice(SetPriceRequest(price)).also { if (it.isSuccess) info.loadUser() }
        }
    }
}

/** The "我知道了" button of the withdrawal notice: the dialog only closes. */
object DialogCallbacks : () -> Unit {
    /**
     * Nothing to do, because the dialog closes itself.
     */
    override fun invoke() {
    }
}
