/*
 * Binds an invite screen layout to two values: a DepositInfo shown through the NavCommonLayout,
 * and an InviteData whose counts and award strings fill six TextViews. Each setter stores its
 * value, sets its dirty bit and requests a rebind. executeBindings later takes and clears the bits
 * under the object lock and refreshes only the views whose bit, or the everything bit, is set. The
 * constructor maps the views once, tags the root with this binding and invalidates all, so the
 * first pass binds every view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model.DepositInfo;
import tech.telbebex.livechat.app.api.social.InviteData;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.social.InviteActivity;

public class InviteBinding extends InviteDataBinding {
    /**
     * Maps two views that have no binding expressions to slots 8 and 9 of the mapped array, which
     * the constructor hands to the superclass as the RecyclerView and the refresh layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 2 nav data, 4 invite data, 8 everything
    public long dirtyFlags = -1L;
    public final LinearLayout container;
    public final NavCommonLayout navLayout;
    public final TextView userCountText;
    public final TextView liverCountText;
    public final TextView userCountLastText;
    public final TextView liverCountLastText;
    public final TextView userAwardText;
    public final TextView liverAwardText;

    static {
        sViewsWithIds.put(2131231399, 8);
        sViewsWithIds.put(2131231310, 9);
    }

    public InviteBinding(DataBindingComponent bindingComponent, View view) {
        // Asks for ten slots: 0 to 7 are the tagged views read below, and 8 and 9 are filled from
        // sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    // Receives the views mapped once from the layout
    private InviteBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (RecyclerView) objects[9], (SmartRefreshLayout) objects[8]);
        this.container = (LinearLayout) objects[0];
        this.container.setTag(null);
        this.navLayout = (NavCommonLayout) objects[1];
        this.navLayout.setTag(null);
        this.userCountText = (TextView) objects[2];
        this.userCountText.setTag(null);
        this.liverCountText = (TextView) objects[3];
        this.liverCountText.setTag(null);
        this.userCountLastText = (TextView) objects[4];
        this.userCountLastText.setTag(null);
        this.liverCountLastText = (TextView) objects[5];
        this.liverCountLastText.setTag(null);
        this.userAwardText = (TextView) objects[6];
        this.userAwardText.setTag(null);
        this.liverAwardText = (TextView) objects[7];
        this.liverAwardText.setTag(null);
        // Storing this binding under the library's dataBinding id lets the library find the
        // binding again from the root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The field initializer left every bit set; this resets the flags to the everything bit,
        // 8, so the first executeBindings writes the nav layout and all six texts.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DepositInfo itemModel = this.dataItem;
        InviteData inviteData = this.inviteData;
        // Example: after only setInviteData, flags is 4, so navDirty is 0 and dataDirty is 4; the
        // nav layout is left alone and only the six texts are rewritten.
        long navDirty = 0xaL & flags;
        long dataDirty = flags & 0xcL;
        String userCountStr;
        String liverCountStr;
        String userCountLastStr;
        String liverCountLastStr;
        String userAwardStr;
        String liverAwardStr;
        if (dataDirty != 0L) {
            int userCountLast = 0;
            int liverCountLast;
            int userCount;
            int liverCount;
            // A null InviteData shows "0" in the four count views and passes null text to the two
            // award views.
            if (inviteData != null) {
                userCountLast = inviteData.getUserCountLast();
                liverCountLast = inviteData.getLiverCountLast();
                liverAwardStr = inviteData.getLiverAwardStr();
                userAwardStr = inviteData.getUserAwardStr();
                userCount = inviteData.getUserCount();
                liverCount = inviteData.getLiverCount();
            } else {
                liverAwardStr = null;
                userAwardStr = null;
                liverCountLast = 0;
                userCount = 0;
                liverCount = 0;
            }
            userCountLastStr = String.valueOf(userCountLast);
            liverCountLastStr = String.valueOf(liverCountLast);
            userCountStr = String.valueOf(userCount);
            liverCountStr = String.valueOf(liverCount);
        } else {
            // These nulls are never written, because the setText calls below are guarded by the
            // same dataDirty check.
            userCountLastStr = null;
            liverCountLastStr = null;
            userAwardStr = null;
            liverAwardStr = null;
            liverCountStr = null;
            userCountStr = null;
        }
        if (navDirty != 0L) {
            NavBindingAdapter.bind(this.navLayout, itemModel);
        }
        if (dataDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCountText, userCountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liverCountText, liverCountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCountLastText, userCountLastStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liverCountLastText, liverCountLastStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userAwardText, userAwardStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liverAwardText, liverAwardStr);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit set by a setter or invalidateAll has not yet been consumed
            // by executeBindings.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for ids 19, 12 and 21 and false for any other id; 12 and 21 are the ids the
        // two setters pass to notifyPropertyChanged.
        if (19 == variableId) {
            InviteActivity activity = (InviteActivity) variable;
        } else if (12 == variableId) {
            setDataItem((DepositInfo) variable);
        } else {
            if (21 != variableId) {
                return false;
            }
            setInviteData((InviteData) variable);
        }
        return true;
    }

    @Override
    public void setDataItem(DepositInfo dataItem) {
        this.dataItem = dataItem;
        synchronized (this) {
            // Bit 2 on its own makes the next pass rebind only the nav layout.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setInviteData(InviteData inviteData) {
        this.inviteData = inviteData;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so field notifications never mark this binding dirty.
        return false;
    }
}
