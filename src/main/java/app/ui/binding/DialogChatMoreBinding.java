/*
 * Binds the chat options menu to the chat partner and the chat screen. The constructor finds four
 * text rows by id, wires three of them to ClickListener with action ids 1 to 3, and calls
 * invalidateAll. setUser and setListener store their value, mark a dirty bit and ask for a rebind.
 * executeBindings then picks the follow and blacklist labels from the user's flags. Clicks go
 * through onClick, which reads both variables at click time and does nothing until both are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.callback.ClickListener;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.chat.ChatUser;
import tech.telbebex.livechat.app.social.chat.ChatActivity;

/**
 * The chat's options (dialog_chat_more): follow or unfollow, blacklist, report, cancel.
 * Variables: user (14, the chat partner), listener (56, the chat). Dirty bits: 0x1 user,
 * 0x2 listener, 0x4 all.
 */
public class DialogChatMoreBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    /**
     * Maps each row's view id to its slot in the five-entry bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_follow, 1);
        sViewsWithIds.put(R.id.tv_black, 2);
        sViewsWithIds.put(R.id.tv_report, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
    }

    public final TextView tvFollow;
    public final TextView tvBlack;
    public final TextView tvReport;
    public final TextView tvCancel;
    protected ChatUser user;
    protected ChatActivity listener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then leaves only 0x4.
     */
    private long mDirtyFlags = -1L;

    public DialogChatMoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogChatMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvFollow = (TextView) bindings[1];
        tvBlack = (TextView) bindings[2];
        tvReport = (TextView) bindings[3];
        tvCancel = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The numbers are the sourceId values onClick switches on: 1 follow, 2 blacklist, 3
        // report. tvCancel gets no listener here.
        tvFollow.setOnClickListener(new ClickListener(this, 1));
        tvBlack.setOnClickListener(new ClickListener(this, 2));
        tvReport.setOnClickListener(new ClickListener(this, 3));
        invalidateAll();
    }

    public ChatUser getUser() {
        return user;
    }

    public void setUser(ChatUser user) {
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public ChatActivity getListener() {
        return listener;
    }

    public void setListener(ChatActivity listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 14) {
            setUser((ChatUser) variable);
        } else if (variableId == 56) {
            setListener((ChatActivity) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Mask 0x5 is the user bit or the full-rebind bit. A listener change alone (0x2) rewrites
        // no label, since the labels depend only on the user.
        if ((dirtyFlags & 0x5L) != 0) {
            ChatUser user = this.user;
            // The condition picks the first label only for a non-null user who is a friend; a null
            // user gets the second.
            tvFollow.setText(user != null && user.isFriend() ? "取消关注" : "关注");
            tvBlack.setText(user != null && user.isBlack() ? "取消拉黑" : "拉黑");
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ChatActivity listener = this.listener;
        ChatUser user = this.user;
        // Both values are read into locals first, so a click while either is missing is ignored.
        if (listener == null || user == null) return;
        switch (sourceId) {
            case 1:
                // Passes the opposite of the current state: isFriend true passes false to
                // setFollowing. The labels only change when executeBindings runs again.
                listener.setFollowing(!user.isFriend());
                break;
            case 2:
                listener.setBlacklisted(!user.isBlack());
                break;
            case 3:
                listener.report();
                break;
        }
    }
}
