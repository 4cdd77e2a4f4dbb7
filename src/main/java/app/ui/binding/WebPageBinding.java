/*
 * Declares the binding for a web page screen: a progress bar, a title text and a WebView, all
 * passed in by a subclass and kept in final fields, plus a DepositInfo view model set through the
 * abstract setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;

public abstract class WebPageBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final WebView webView;
    /**
     * Holds the bound view model; nothing in this class writes it, so it stays null until a
     * subclass does.
     */
    public DepositInfo mViewModel;
    public WebPageBinding(Object bindingComponent, View root, int localFieldCount,
                          ProgressBar progressBar, TextView titleText, WebView webView) {
        super(bindingComponent, root, localFieldCount);

        this.progressBar = progressBar;
        this.titleText = titleText;
        this.webView = webView;

    }

    public abstract void setViewModel(DepositInfo viewModel);

}
