/*
 * Abstract base holding the page's WebView, fixed by the constructor, and a public DepositInfo
 * model; setModel is left abstract, and the field can also be written directly without it.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;

/**
 * The webView reference is fixed at construction; subclasses implement setModel.
 */
public abstract class PlainWebPageBinding extends ViewDataBinding {
    public DepositInfo model;
    public final WebView webView;

    public PlainWebPageBinding(Object bindingComponent, View view, int index, WebView webView) {
        super(bindingComponent, view, index);
        this.webView = webView;
    }

    public abstract void setModel(DepositInfo model);
}
