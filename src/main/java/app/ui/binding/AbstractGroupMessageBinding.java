/*
 * Base binding for a group-message layout. It exposes only a mutable GroupMessage model and passes
 * the local field count straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.chat.GroupMessage;

public abstract class AbstractGroupMessageBinding extends ViewDataBinding {
    public GroupMessage groupMessage;

    public AbstractGroupMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
