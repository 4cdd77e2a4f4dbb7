/*
 * Two upload paths that end in the same step on the main thread. The key returned by uploadImage
 * is null on failure, which shows a toast; otherwise the key is stored as an image field and the
 * view model is rebound so the view shows it. The guild application reuses the token that
 * loadUploadToken fetched earlier. The account-binding screen fetches a new token on every upload.
 */
package app.money

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.ToastUtils
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.money.SociatyApplyActivity
import tech.telbebex.livechat.app.money.WithdrawBindActivity

/** The guild application's photo: uploaded, then kept as the application's image. */
suspend fun uploadCroppedImage(activity: SociatyApplyActivity, uri: Uri) {
    // With no token loaded yet, the function returns at once: no upload and no toast.
    val key = uploadImage(activity.uploadManager, uri, activity.viewModel.uploadToken ?: return)
    // The view model fields and the binding are changed on the main thread.
    withContext(Dispatchers.Main) {
        if (key == null) {
            ToastUtils.show("上传失败")
        } else {
            activity.viewModel.applyInfo.image = key
            activity.binding.viewModel = activity.viewModel
        }
    }
}

/** The payment code of the account being bound: uploaded, then kept as the account's image. */
class ImageUploadCoroutine(val activity: WithdrawBindActivity, val uri: Uri) : suspend () -> Unit {
    override suspend fun invoke() {
        // If the token request fails, the upload is skipped without a message.
        val token = ApiProvider.userApi.getUploadToken().data ?: return
        val key = uploadImage(activity.uploadManager, uri, token)
        withContext(Dispatchers.Main) {
            if (key == null) {
                ToastUtils.show("上传失败")
            } else {
                activity.viewModel.channelInfo.image = key
                activity.binding.viewModel = activity.viewModel
            }
        }
    }
}
