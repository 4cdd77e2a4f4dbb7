/*
 * Fills one conversation row from a ChatUser and opens that conversation when the row is tapped.
 * setVariable stores id 20 in the inherited chatUser field, sets bit 0x1 and asks for a rebind.
 * executeBindings clears the bits under the lock and rewrites all four texts for any set bit. The
 * nickname view goes to the base class as label, and the row click listener is attached once in
 * the constructor, not during binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.databinding.callback.ClickListener;
import app.util.ActivityLauncher;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.chat.ChatUser;

/**
 * A conversation of the Message tab (item_chat_user): the partner's name (label), the last
 * message, its time and the unread count ("99+" above 99, hidden at 0); a tap opens the chat.
 * Variable: item (20). Dirty bits: 0x1 chatUser, 0x2 all.
 */
public class ItemChatUserBinding extends AbstractChatUserBinding implements ClickListener.ClickHandler {
    /**
     * Maps to indexes 1 to 4 of the bindings array; the order must match the casts in the
     * constructor, with the nickname view at index 1 passed up as label.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_nickname, 1);
        sViewsWithIds.put(R.id.tv_last_message, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_unread, 4);
    }

    public final TextView tvLastMessage;
    public final TextView tvTime;
    public final TextView tvUnread;
    private long mDirtyFlags = -1L;

    public ItemChatUserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemChatUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        tvLastMessage = (TextView) bindings[2];
        tvTime = (TextView) bindings[3];
        tvUnread = (TextView) bindings[4];
        View rowView = (View) bindings[0];
        rowView.setTag(null);
        setRootTag(root);
        // Set here rather than in executeBindings, so the row is clickable before the first bind;
        // a tap with no user set does nothing.
        rowView.setOnClickListener(new ClickListener(this, 1));
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 20) return false;
        chatUser = (ChatUser) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending 0x1, but executeBindings treats every nonzero value alike, so
            // no update is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatUser user = this.chatUser;
        // Any set bit rebinds everything; a null user leaves the previous texts in place.
        if (dirtyFlags != 0 && user != null) {
            long unread = user.getUnreadCount();
            // An empty nickname falls back to the user id.
            label.setText(user.getNickname().isEmpty() ? user.getId() : user.getNickname());
            tvLastMessage.setText(user.getLastMessage());
            // A null time clears the field. Otherwise a new formatter is made for each bind and
            // shows month-day and 24-hour time, for example 03-07 14:05.
            tvTime.setText(user.getLastMessageTime() == null ? ""
                    : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(user.getLastMessageTime()));
            // Counts above 99 collapse to "99+", so 150 shows 99+ and 42 shows 42. At 0 the view
            // is hidden, although its text is still set.
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the user at tap time, so the click opens whichever conversation was bound last.
        if (chatUser != null) ActivityLauncher.openChat(chatUser.getId());
    }
}
