/*
 * Runs the guild application form. It asks for camera and storage access, builds the Qiniu upload
 * manager, binds the form to the view model, and reacts to the view model's results. A photo goes
 * through choosePhoto, then the Album picker, then cropImage (which compresses it and opens
 * UCrop), then onActivityResult, and finally uploadCroppedImage on an IO coroutine. The upload
 * token must already be present, so no photo can be picked until the view model has it.
 */
package tech.telbebex.livechat.app.money

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.money.SociatyApply
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.ui.binding.SociatyApplyBinding
import app.money.ApplyStatusCallback
import app.money.PermissionGrantedCallback
import app.money.SociatyApplyViewModel
import app.money.QiniuServer
import app.money.uploadCroppedImage
import app.logging.Logger
import tech.telbebex.livechat.app.util.ImageUtils
import app.util.PermissionRequest
import tech.telbebex.livechat.app.util.PhotoChooser
import app.util.ToastUtils
import app.widget.ConfirmDialog
import tech.telbebex.livechat.app.widget.InputValidator

class SociatyApplyActivity : BaseViewModelActivity<SociatyApplyViewModel, SociatyApplyBinding>() {


    override val layoutId = R.layout.activity_sociaty_apply

    override fun getViewModelClass() = SociatyApplyViewModel::class.java

    /**
     * Builds uploadManager before anything else is bound, so it exists before any photo can reach
     * the upload step. The permission request only starts here; it does not block the rest of the
     * setup.
     */
    override fun initView() {
        PermissionRequest(this).apply {
            setMessage("请授权存储权限来上传照片")
            setPermissions(
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET
                )
            )
            setCallback(PermissionGrantedCallback(this@SociatyApplyActivity))
            request()
        }
        // The connect timeout is 10 and the response timeout is 60. The upload zone is fixed
        // rather than detected, and every upload host is passed through QiniuServer.
        val configuration = Configuration.Builder()
            .connectTimeout(10) // 链接超时
            .useHttps(true) // 是否使用https上传域名
            .responseTimeout(60) // 服务器响应超时
            .zone(FixedZone.zone2) // 选择服务器区域
            .urlConverter(QiniuServer) // 上传到设置里的服务器
            .build()
        // uploadManager is lateinit, so reading it before initView has run throws
        // UninitializedPropertyAccessException.
        uploadManager = UploadManager(configuration)
        binding.dataItem = DepositInfo(title = "工会合作")
        binding.activity = this@SociatyApplyActivity
        binding.viewModel = viewModel

        binding.llContainer.setOnClickListener {
            PhotoChooser.show(this)
        }
        // Each input field is paired with the view that follows it in the layout binding.
        InputValidator(this, binding.etName, binding.vName)
        InputValidator(this, binding.etWechatId, binding.vWechatId)
        InputValidator(this, binding.etLiverCount, binding.vLiverCount)
        // Protocol 1 means a submission was accepted, so the screen closes. Protocol 2 rebinds the
        // loaded application info and may show a status dialog.
        viewModel.result.observe(this) {
            when (it.protocol) {
                1 -> {
                    ToastUtils.show("请等待审核")
                    finish()
                }
                2 -> {
                    binding.viewModel = viewModel
                    when {
                        // Only the review and success states open the dialog. Any other state
                        // leaves the form open for editing, and ApplyStatusCallback receives the
                        // same message text that the dialog shows.
                        viewModel.applyInfo.state == SociatyApply.STATE_REVIEW || viewModel.applyInfo.state == SociatyApply.STATE_SUCCESS -> {
                            val message = if (viewModel.applyInfo.state == SociatyApply.STATE_REVIEW) "请等待审核" else "已通过审核，不要重复提交申请"
                            ConfirmDialog(this@SociatyApplyActivity).apply {
                                setTitle("工会申请")
                                setMessage(message)
                                setPositiveButton(onClick = ApplyStatusCallback(this@SociatyApplyActivity, message))
                                show()
                            }
                        }
                    }
                }
            }
        }
    }

    lateinit var uploadManager: UploadManager
    /**
     * pickMode keeps the mode of the last accepted choosePhoto call. It is not changed when the
     * token guard returns early.
     */
    var pickMode = 1
    /**
     * 选择照片
     */
    fun choosePhoto(mode: Int) {
        // A null or empty upload token stops the pick with a "please wait" toast, so an image is
        // never cropped without a token to upload it.
        if (viewModel.uploadToken == null || viewModel.uploadToken!!.isEmpty()) {
            ToastUtils.show("请稍等")
            return
        }
        pickMode = mode
        // Only mode 1 opens the camera; every other value opens the album.
        if (mode == 1) {
            val picker = Album.camera(this).image()
            // The camera returns a single path, which is cropped to a square 1:1 ratio.
            picker.onResult { result ->
                cropImage(result, 1.0f, 1.0f)
            }
            picker.start()
        } else {
            val picker = Album.image(this).singleChoice()
            picker.camera(true)
            picker.columnCount(2)
            // In single-choice mode the album returns a list, and only its first entry is used.
            // The crop ratio is 85.6:54, about 1.585:1. camera(true) lets the user take a shot
            // from inside the album.
            picker.onResult { result: ArrayList<AlbumFile> ->
                result[0].path.let {
                    cropImage(it, 85.6f, 54.0f)
                }
            }
            picker.start()
        }
    }

    private fun cropImage(path: String, r_x : Float, r_y : Float) {
        // The image is first shrunk to fit within 1600×1600. If compressImage returns null, the
        // original path is cropped instead.
        val resizedFile = ImageUtils.compressImage(path, 1600, 1600)
        val imagePath = resizedFile?.absolutePath ?: path

        Logger.logVerbose("裁剪图片 " + imagePath)

        val sourceUri = Uri.fromFile(File(imagePath))
        // The output file in cacheDir is named after the current time in milliseconds, so each
        // crop gets its own file unless two crops fall in the same millisecond.
        val destinationUri =
            Uri.fromFile(File(cacheDir.toString() + "/" + Date().getTime() + ".jpg"))
        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri)
        bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri)
        bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, r_x)
        bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, r_y)
        // The UCrop output is capped at 1600×1600, the same bound used for the compression above.
        bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1600)
        bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1600)
        intent.setClass(this, UCropActivity::class.java)
        intent.putExtras(bundle)
        // The cropped image comes back through onActivityResult with the request code
        // UCrop.REQUEST_CROP.
        startActivityForResult(intent, UCrop.REQUEST_CROP)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The upload starts only for a successful result that carries the crop request code. The
        // error branch below checks only the result code.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = data!!.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
            // Adding Dispatchers.IO to the lifecycleScope context keeps the upload off the main
            // thread. It also makes the job a child of the activity's lifecycle job, so the upload
            // is cancelled when the activity is destroyed.
            CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO).launch {
                uploadCroppedImage(this@SociatyApplyActivity, resultUri)
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError = data!!.getSerializableExtra(UCrop.EXTRA_ERROR) as Throwable?
            Logger.logVerbose(cropError.toString())
        }
    }
}
