/*
 * Shows the page named by the "url" extra under the "title" extra, with JavaScript on. Back first
 * steps through the page's own history.
 */
package tech.telbebex.livechat.app.common

import android.webkit.WebViewClient

import app.base.BaseViewModel
import app.base.BaseViewModelActivity
import app.ui.binding.ActivityWebViewBinding
import tech.telbebex.livechat.app.R

/** A web page opened from the app (ActivityLauncher.openWebView): extras "url" and "title". */
class WebViewActivity : BaseViewModelActivity<BaseViewModel, ActivityWebViewBinding>() {
    override val layoutId = R.layout.activity_web_view

    override fun initView() {
        binding.title = intent.getStringExtra("title")
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        // Back leaves the screen only once the WebView has no earlier page to return to.
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }
}
