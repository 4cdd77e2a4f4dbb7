/*
 * Shows the rules web page from the app config, with a button that opens InviteActivity.
 */
package tech.telbebex.livechat.app.social

import app.base.BaseViewModel
import app.base.BaseViewModelActivity
import app.ui.binding.ActivityInviteRuleBinding
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData

/** 邀请规则: the rules page (AppConfig.inviteRuleUrl), and the way to my invitations. */
class InviteRuleActivity : BaseViewModelActivity<BaseViewModel, ActivityInviteRuleBinding>() {

    override val layoutId = R.layout.activity_invite_rule

    override fun initView() {
        binding.titleText.text = "邀请规则"
        // Reads the config each time the screen opens, so a config loaded after start-up is used.
        binding.webView.loadUrl(AppData.appConfig?.inviteRuleUrl ?: "")
        binding.inviteButton.setOnClickListener {
            startActivity(android.content.Intent(this, InviteActivity::class.java))
        }
    }
}
