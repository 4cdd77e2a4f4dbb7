/*
 * Abstract base binding for one post row. It takes the follow button and the comment and picture
 * lists from its subclass's constructor. The post, the presenter and the liked state are public
 * fields. Only liked goes through a setter, which a subclass implements, so writing the other two
 * fields directly does nothing by itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.view.social.DynamicPresenter;
import tech.telbebex.livechat.app.api.social.Dynamic;

/**
 * Binding of item_dynamic, one post of a list: the author's follow button, the pictures and the
 * latest comments.
 */
public abstract class DynamicItemBaseBinding extends ViewDataBinding {
    public final Button followButton;
    public final RecyclerView commentList;
    public final RecyclerView mediaList;
    public Dynamic mItem;
    public DynamicPresenter presenter;
    public Boolean mLiked;

    public DynamicItemBaseBinding(Object bindingComponent, View root, int localFieldCount, Button followButton,
            RecyclerView commentList, RecyclerView mediaList) {
        super(bindingComponent, root, localFieldCount);
        this.followButton = followButton;
        this.commentList = commentList;
        this.mediaList = mediaList;
    }

    public abstract void setLiked(Boolean liked);
}
