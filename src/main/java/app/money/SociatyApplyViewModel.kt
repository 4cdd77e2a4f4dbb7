/*
 * The guild application. At creation it loads any application already sent and posts protocol 2.
 * loadUploadToken fills uploadToken, which photo uploads need. submit checks the fields, sends the
 * application, and posts protocol 1.
 */
package app.money

import app.base.BaseViewModel
import app.util.ToastUtils
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.SociatyApply

/**
 * The guild application: the user's application so far (protocol 2), the Qiniu upload token for
 * its photo, and its submission (protocol 1).
 */
class SociatyApplyViewModel : BaseViewModel() {

    var applyInfo = SociatyApply()

    /**
     * Stays null until loadUploadToken succeeds. While it is null, uploadCroppedImage does not
     * upload.
     */
    var uploadToken: String? = null

    override fun onCreated() {
        super.onCreated()
        launch {
            ApiProvider.userApi.getSociatyApply().also {
                if (it.isSuccess) {
                    // If the user has never applied, the server returns no data and an empty
                    // application is used.
                    applyInfo = it.data ?: SociatyApply()
                    result.value = Response.protocol<Any>(2)
                }
            }
        }
    }

    fun loadUploadToken() = launch(false) {
        ApiProvider.userApi.getUploadToken().also { if (it.isSuccess) uploadToken = it.data }
    }

    fun submit() {
        // Fields are checked in order, and only the first blank one is reported. For example, a
        // filled name with an empty WeChat id shows "请输入微信号" and sends nothing. A value of only
        // spaces counts as blank.
        when {
            applyInfo.name.isBlank() -> ToastUtils.show("请输入姓名")
            applyInfo.wechatId.isBlank() -> ToastUtils.show("请输入微信号")
            applyInfo.liverCount.isBlank() -> ToastUtils.show("请输入主播人数")
            applyInfo.image.isBlank() -> ToastUtils.show("请上传照片")
            else -> launch {
                ApiProvider.userApi.sociatyApply(applyInfo).also {
                    if (it.isSuccess) {
                        // The server's copy replaces the local one when it sends one; otherwise
                        // the local form is kept.
                        applyInfo = it.data ?: applyInfo
                        result.value = Response.protocol<Any>(1)
                    }
                }
            }
        }
    }
}
