/*
 * Binds one chat Message to a row with an avatar image, a body text and a time text. setVariable
 * stores the message and sets bit 0, and invalidateAll sets bit 1. Both ask for a rebind.
 * executeBindings later takes and clears the flags under the lock and, if either bit is set,
 * writes the avatar, body, time and the time view's visibility in one pass. No observable fields
 * are tracked, so a changed message shows only after it is set again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.StringUtils;

import tech.telbebex.livechat.app.api.chat.ChatUser;
import tech.telbebex.livechat.app.api.chat.Message;

public class ChatMessageBinding extends AbstractChatMessageBinding {

    // views
    public final android.widget.LinearLayout llRoot;

    // state: bit 0 message, bit 1 invalidate all
    public long mDirtyFlags = -1;

    public ChatMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Maps four view slots from root, with no included layouts and no extra id table, and
        // hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ChatMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                0,
                (ImageView) bindings[2], // iv_avatar
                (TextView) bindings[3], // tv_body
                (TextView) bindings[1]); // tv_time

        // bind to root
        this.ivAvatar.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvBody.setTag(null);
        this.tvTime.setTag(null);

        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock. A setVariable that runs during this pass
        // then keeps its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean messageCreatedAtEmpty = false;
        Message message = this.message;
        String messageCreatedAt = null;
        ChatUser messageUser = null;
        // Either bit means the message must be redrawn. With both bits clear, the views are left
        // as they are.
        long messageFlags = dirtyFlags & 0x3L;
        String messageBody;

        if (messageFlags != 0) {
            Object body;
            if (message != null) {
                messageUser = message.getChatUser();
                messageCreatedAt = message.getCreatedAtStr();
                body = message.getBody();
            } else {
                body = null;
                messageUser = null;
            }
            // read StringUtil.isEmpty(message.createdAt)
            messageCreatedAtEmpty = StringUtils.isEmpty(messageCreatedAt);
            // A null body gives null text. Any other object is shown through String.valueOf, which
            // uses its toString.
            messageBody = body == null ? null : String.valueOf(body);
        } else {
            messageBody = null;
            messageCreatedAt = null;
        }

        if (messageFlags != 0) {
            AvatarBindingAdapters.setAvatar(this.ivAvatar, messageUser);
            TextViewBindingAdapter.setText(this.tvBody, messageBody);
            TextViewBindingAdapter.setText(this.tvTime, messageCreatedAt);
            // The time view's gone state follows whatever StringUtils.isEmpty reported for the
            // created-at text.
            VisibilityAdapters.setGone(this.tvTime, messageCreatedAtEmpty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starts true, because the field holds -1 until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 25 is taken, and a value that is not a Message fails the cast with
        // ClassCastException. Any other id returns false and changes nothing.
        if (25 == variableId) {
            this.message = (Message) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(25);
            super.requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only setVariable and invalidateAll ever lead to
        // a rebind.
        return false;
    }
}
