// Binding of item_dynamic_comment, one of a post's latest comments in the Dynamic list (variable 20 item): "name：text".
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tech.telbebex.livechat.app.api.social.DynamicComment;
import tech.telbebex.livechat.app.api.user.User;

/**
 * Keeps one text view and the inherited comment field. Every variable change is a full invalidate,
 * so a single dirty bit is enough.
 */
public class ItemDynamicCommentBinding extends DynamicCommentBinding {
    public final TextView contentText;
    /**
     * Only tells hasPendingBindings whether a bind is due; executeBindings clears it but never
     * reads it.
     */
    private long dirtyFlags = -1L;

    public ItemDynamicCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses one view and no id map, so index 0 is the text view.
        contentText = (TextView) mapBindings(bindingComponent, root, 1, null, null)[0];
        contentText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 != variableId) return false;
        comment = (DynamicComment) variable;
        // Uses invalidateAll rather than a bit of its own, so setting a comment always rebinds the
        // whole text.
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        DynamicComment comment = this.comment;
        User user = comment != null ? comment.getUser() : null;
        User commented = comment != null ? comment.getCommentedUser() : null;
        // Builds the prefix from three parts. The first is the author's name, or an empty string
        // if there is no author. When the comment answers someone, the reply marker and that
        // user's name come next, and a full-width colon closes the prefix. For example, author A
        // answering B gives A, then the marker, B and the colon.
        String text = (user != null ? user.getNickname() : "") + (commented != null ? "回复" + commented.getNickname() : "") + "：";
        // A null comment clears the text instead of showing a bare prefix.
        TextViewBindingAdapter.setText(contentText, comment != null ? text + comment.getContent() : null);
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
