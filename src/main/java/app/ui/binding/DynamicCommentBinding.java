/*
 * Abstract data-binding base with no views of its own; it only carries a CommentPresenter and a
 * DynamicComment as public fields for a subclass to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.view.social.CommentPresenter;
import tech.telbebex.livechat.app.api.social.DynamicComment;

public abstract class DynamicCommentBinding extends ViewDataBinding{

    public DynamicCommentBinding(Object obj, View view, int localFieldCount) {
        super(obj,view,localFieldCount);
    }


    public CommentPresenter presenter;

    public DynamicComment comment;


}
