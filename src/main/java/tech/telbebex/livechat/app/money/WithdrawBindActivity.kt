/*
 * Lets the user bind a withdrawal account and upload a payment-code image. initView first asks for
 * camera and storage permissions, builds the upload manager, and picks the screen title from the
 * "channel" intent extra. choosePhoto opens the image picker and passes the chosen file to UCrop
 * for a square crop. onActivityResult takes the cropped file and starts ImageUploadCoroutine on
 * the IO dispatcher. A result with protocol 1 from the view model shows a toast and closes the
 * screen.
 */
package tech.telbebex.livechat.app.money

import android.Manifest
import android.content.Intent
import android.net.Uri
import java.io.File
import java.util.Date
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelActivity
import app.logging.Logger
import app.money.ImageUploadCoroutine
import app.money.PermissionResultListener
import app.money.QiniuServer
import app.money.WithdrawBindViewModel
import app.ui.binding.WithdrawBindBinding
import tech.telbebex.livechat.app.widget.InputValidator
import app.model.DepositInfo
import app.util.KeyboardHelper
import app.util.PermissionRequest
import app.util.ToastUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.bigkoo.pickerview.view.OptionsPickerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response

class WithdrawBindActivity : BaseViewModelActivity<WithdrawBindViewModel, WithdrawBindBinding>() {

    /**
     * Assigned in initView; as with any lateinit property, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uploadManager: UploadManager
    lateinit var imagePath: OptionsPickerView<String>

    override fun getViewModelClass() = WithdrawBindViewModel::class.java

    override val layoutId = R.layout.activity_withdraw_bind

    public override fun initView() {
        // The permission prompt starts before anything else on the screen is set up, and its
        // outcome goes to a PermissionResultListener that holds this activity.
        PermissionRequest(this).apply {
            message = "请授权存储权限来上传照片"
            permissions = arrayListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
            )
            listener = PermissionResultListener(this@WithdrawBindActivity)
            start()
        }
        // Uploads over HTTPS, in a fixed zone, sent to the upload server of the settings.
        // Connect timeout is 10 and response timeout is 60.
        uploadManager = UploadManager(
            Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone2)
                .urlConverter(QiniuServer)
                    .build()
        )

        // If the intent has no "channel" extra, the channel is 1, so the screen is handled as the
        // first channel.
        viewModel.channelInfo.channel = intent.getIntExtra("channel", 1)

        // Only 1 and 2 get their own titles; any other value, such as 0 or 3, gets the bank-card
        // title.
        val title = when (viewModel.channelInfo.channel) {
            1 -> "绑定支付宝"
            2 -> "绑定微信"
            else -> "绑定银行卡"
        }
        // The bind button hides the keyboard and binds the account.
        binding.bindButton.setOnClickListener {
            KeyboardHelper.hideKeyboard(this)
            viewModel.bind()
        }
        InputValidator(this, binding.etAccount, binding.vAccount)
        InputValidator(this, binding.etName, binding.vName)
        // Fills the layout's variables: the header model with the chosen title, the view model for
        // the inputs and button, and this activity.
        binding.model = DepositInfo(title = title)
        binding.viewModel = viewModel
        binding.activity = this
        // Only protocol 1 acts, with a success toast and then finish; any other value leaves the
        // form open so the user can retry.
        viewModel.result.observe(this, Observer<Response<*>> { protocol ->
            if (protocol.protocol == 1) {
                ToastUtils.showToast("绑定成功")
                finish()
            }
        })
    }

    /** The payment code: picked from the gallery, then cropped square; the crop result uploads it. */
    fun choosePhoto() {
        // Single choice with a camera option in a two-column grid, so result[0] is the only picked
        // file.
        Album.image(this).singleChoice().camera(true).columnCount(2).onResult { result: ArrayList<AlbumFile> ->
            val intent = Intent(this, UCropActivity::class.java)
            intent.putExtra(UCrop.EXTRA_INPUT_URI, Uri.fromFile(File(result[0].path)))
            // The output name is the current time in milliseconds, so each crop writes a new file
            // in the cache directory and does not overwrite an earlier one.
            intent.putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(File(cacheDir, "${Date().time}.jpg")))
            // An X and Y ratio of 1.0 each locks the crop frame to a square.
            intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1.0f)
            intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1.0f)
            // REQUEST_CROP is the code that onActivityResult checks to recognise this crop's
            // result.
            startActivityForResult(intent, UCrop.REQUEST_CROP)
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass, so an OK result from any other request is ignored here.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = data!!.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
            // Combining lifecycleScope's context with Dispatchers.IO ties the upload's job to the
            // activity's lifecycle, so it is cancelled on destroy, while the work runs on the IO
            // pool.
            CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO)
                .launch { ImageUploadCoroutine(this@WithdrawBindActivity, resultUri)() }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError = data!!.getSerializableExtra(UCrop.EXTRA_ERROR) as Throwable?
            Logger.logVerbose(cropError.toString())
        }
    }

}
