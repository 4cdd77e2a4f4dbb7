/*
 * Keeps a comment and a CommentPresenter set through setVariable, each marking its own dirty bit
 * before a rebind is requested. executeBindings snapshots and clears the bits under the lock and
 * attaches the row click listener only on a full invalidate. It redraws the avatar, name, text and
 * time whenever the comment bit or the full bit is set. The presenter bit changes no view, since
 * onClick reads both values when tapped and passes the comment to reply.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import app.ui.view.social.CommentPresenter;
import tech.telbebex.livechat.app.api.social.DynamicComment;
import tech.telbebex.livechat.app.api.user.User;

/**
 * Binding of item_dynamic_comment_detail, one comment of a post: its author's avatar (binding_1) and
 * name (binding_2), the text with the name it answers (binding_3), its time (binding_4); a tap on the
 * row (binding_0) replies to it. Variables: 20 comment, 12 presenter. Dirty bits: 0x1 comment,
 * 0x2 presenter, 0x4 full invalidate.
 */
public class ItemDynamicCommentDetailBinding extends DynamicCommentBinding implements ClickListener.ClickHandler {
    public final View rowLayout;
    public final ImageView avatarImage;
    public final TextView nicknameText;
    public final TextView contentText;
    public final TextView timeText;
    /**
     * Made once in the constructor and reused; it sends source id 1, but onClick ignores the id.
     */
    public final View.OnClickListener rowClick;
    /**
     * Starts as all ones until the constructor's invalidateAll sets it to 0x4.
     */
    public long dirtyFlags = -1L;

    public ItemDynamicCommentDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Maps five views without an id map; the index order fixes the field assignments below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemDynamicCommentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        rowLayout = (View) bindings[0];
        avatarImage = (ImageView) bindings[1];
        nicknameText = (TextView) bindings[2];
        contentText = (TextView) bindings[3];
        timeText = (TextView) bindings[4];
        // Clears the tag of every mapped view, including the root at index 0.
        for (int i = 0; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        rowClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId, View view) {
        CommentPresenter presenter = this.presenter;
        DynamicComment comment = this.comment;
        // A tap before both values are set does nothing.
        if (presenter != null && comment != null) {
            presenter.reply(comment);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 == variableId) {
            comment = (DynamicComment) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
        } else if (12 == variableId) {
            presenter = (CommentPresenter) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
        } else {
            return false;
        }
        // Runs only after the bit has been set, so the pending executeBindings always sees the new
        // value's bit.
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        DynamicComment comment = this.comment;
        // Only a full invalidate attaches the listener, because setVariable only ever sets 0x1 or
        // 0x2.
        if ((flags & 0x4L) != 0L) {
            rowLayout.setOnClickListener(rowClick);
        }
        // 0x5 means the comment bit or the full bit is set. A null comment still runs every
        // adapter, each with a null value.
        if ((flags & 0x5L) != 0L) {
            User user = comment != null ? comment.getUser() : null;
            User commentedUser = comment != null ? comment.getCommentedUser() : null;
            String content = comment != null ? comment.getContent() : null;
            if (commentedUser != null) {
                // Puts the answered name and a full-width colon before the text, so answering B
                // turns "hi" into the marker, then B, the colon and hi.
                content = "回复" + commentedUser.getNickname() + "：" + content;
            }
            AvatarBindingAdapters.setAvatar(avatarImage, user);
            TextViewBindingAdapter.setText(nicknameText, user != null ? user.getNickname() : null);
            TextViewBindingAdapter.setText(contentText, content);
            // Leaves the formatting of the time to DateBindingAdapters.setDate.
            DateBindingAdapters.setDate(timeText, comment != null ? comment.getCreatedAt() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
