/*
 * Collects feedback text of at most 200 characters and submits it. A text watcher updates the
 * counter on each change, and its colour shows whether the text is within the limit. The confirm
 * button checks the text and launches FeedbackSaveCoroutine. A result with protocol 1 shows a
 * toast and closes the screen.
 */
package tech.telbebex.livechat.app.other

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import app.ui.binding.AbstractInputDialogBinding
import app.model.DepositInfo
import app.util.ToastUtils
import app.welcome.FeedbackSaveCoroutine
import app.welcome.FeedbackViewModel
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response
import java.util.Locale
import app.base.BaseViewModelActivity

class FeedbackActivity : BaseViewModelActivity<FeedbackViewModel, AbstractInputDialogBinding>() {

    public override fun initView() {
        // Registered first, so a success result shows the toast and then finishes the activity.
        viewModel.result.observe(this, Observer<Response<*>> { protocol -> if (protocol.protocol == 1) { ToastUtils.showToast("提交成功"); finish() } })
        binding.model = DepositInfo(title = "意见反馈", showBack = true)
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // remaining characters while within the limit, the full length once over it
                var length = s?.length ?: 0
                val color: Int
                // For example, 150 characters shows "50/200" in the normal colour, and 230
                // characters shows "230/200" in the warning colour.
                if (length <= 200) {
                    length = 200 - length
                    color = R.color.title_85878B
                } else {
                    color = R.color.cl_warning
                }
                binding.messageText.setTextColor(resources.getColor(color))
                // Locale.CHINA fixes the digit formatting of %d regardless of the device locale.
                binding.messageText.text = String.format(Locale.CHINA, "%d/200", length)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.confirmButton.setOnClickListener {
            // Whitespace-only text counts as blank. Text longer than 200 characters matches
            // neither branch, so nothing is sent and the warning counter is the only feedback.
            if (binding.inputEdit.text.isBlank()) {
                ToastUtils.showToast("请输入建议")
            } else if (binding.inputEdit.text.length <= 200) {
                // The text is captured as a String at click time, so later edits do not change
                // what the coroutine sends.
                val content = binding.inputEdit.text.toString()
                viewModel.launch(block = FeedbackSaveCoroutine(viewModel, content))
            }
        }
    }

    override fun getViewModelClass() = FeedbackViewModel::class.java

    override val layoutId = R.layout.activity_feedback

}
