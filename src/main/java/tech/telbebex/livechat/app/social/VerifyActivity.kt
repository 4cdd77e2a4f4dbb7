/*
 * Runs the verification form over VerifyData, which holds the request being filled. initView binds
 * the view model, then load fetches saved data and reports back through result: protocol 1 redraws
 * the form, protocol 2 means it was submitted. pickPhoto uploads an album picture and stores the
 * returned value in one of the request's three photo fields, then redraws the form.
 */
package tech.telbebex.livechat.app.social

import androidx.lifecycle.Observer
import app.base.BaseViewModelActivity
import app.main.client.core.viewmodel.VerifyData
import app.model.DepositInfo
import app.money.uploadImage
import app.ui.binding.AbstractVerifyBinding
import app.util.ToastUtils
import com.yanzhenjie.album.Album
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response

/**
 * 主播认证: a liver sends a selfie, both sides of the ID card and a WeChat id, one step at a time
 * (the binding's next button checks each step and submits at the last).
 */
class VerifyActivity : BaseViewModelActivity<VerifyData, AbstractVerifyBinding>() {

    override val layoutId = R.layout.activity_verify

    override fun getViewModelClass() = VerifyData::class.java

    override fun initView() {
        binding.setUserInfo(DepositInfo(title = "主播认证", showBack = true))
        binding.setActivity(this)
        binding.setVerifyData(viewModel)
        // Protocol 1 follows loaded data; 2 follows a successful submit. Other protocols do
        // nothing here.
        viewModel.result.observe(this, Observer<Response<*>> {
            when (it.protocol) {
                // Rebinds the same view model so the views show the request fields just filled.
                1 -> binding.setVerifyData(viewModel)
                2 -> {
                    ToastUtils.show("提交成功，请等待审核")
                    finish()
                }
            }
        })
        // Called after the observer is set, so its result is not missed.
        viewModel.load()
    }

    /** Picks and uploads the selfie (1) or the front (2) or back (3) of the ID card from the album. */
    fun pickPhoto(index: Int) {
        Album.image(this).singleChoice().onResult { files ->
            viewModel.launch {
                // Single choice, so only the first file is uploaded.
                uploadImage(files[0].path).also { upload ->
                    val photo = upload.data ?: return@also
                    when (index) {
                        1 -> viewModel.request.photo = photo
                        2 -> viewModel.request.idPhoto1 = photo
                        else -> viewModel.request.idPhoto2 = photo
                    }
                    // Rebinding is what makes the new photo appear in the form.
                    binding.setVerifyData(viewModel)
                }
            }
        }.start()
    }
}
