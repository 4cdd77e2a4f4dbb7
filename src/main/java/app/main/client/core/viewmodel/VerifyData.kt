/*
 * Holds the verification request through its steps. load fetches the stored request,
 * VerifyDataSubmit sends it, and both report through result.
 */
package app.main.client.core.viewmodel

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.liver.VerifyRequest

/**
 * 主播认证: the request being filled in and the step shown (1 selfie, 2 ID photos, 3 WeChat id).
 * Protocol 1: the verification sent so far came; protocol 2: the request was submitted.
 */
class VerifyData : BaseViewModel() {
    @JvmField
    var step = 1

    @JvmField
    var request = VerifyRequest()

    fun load() = launch {
        ApiProvider.liverApi.getVerify().also {
            // Without stored data, the empty request created above stays in place.
            if (it.isSuccess && it.data != null) {
                request = it.data!!
                result.value = Response.protocol<Any>(1)
            }
        }
    }
}

/** Sends the filled-in request; a refusal puts the request back to editable. */
class VerifyDataSubmit(private val viewModel: VerifyData) : suspend () -> Response<Any> {
    /**
     * A request block for launch. The refusal is still returned so launch can toast its message.
     */
    override suspend fun invoke(): Response<Any> = ApiProvider.liverApi.verify(viewModel.request).also {
        if (it.isSuccess) {
            viewModel.result.value = Response.protocol<Any>(2)
        } else {
            viewModel.request.state = 0
        }
    }
}

/** The "知道了" of the ID photo example: the dialog only closes. */
object ExampleDialogAction : () -> Unit {
    override fun invoke() {
    }
}
