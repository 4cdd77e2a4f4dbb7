/*
 * Binds one appointment row: it fills the row's views from an Appoint and routes the row's three
 * clicks to actions. Setters record which inputs changed as bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock, then recomputes every
 * derived value from the appointment and its user. Clicks go through ClickListener instances that
 * call back into onClick with a source id, and onClick reads the stored appointment and variable
 * 19 at click time.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.appoint.AppointFragment;
import app.appoint.AppointViewModel;
import app.appoint.JoinAppointCoroutine;
import app.databinding.callback.ClickListener;
import app.util.ActivityLauncher;
import tech.telbebex.livechat.app.api.call.Appoint;
import tech.telbebex.livechat.app.api.call.AppointItem;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.app.AppData;

public class AppointItemBinding extends ItemAppointBinding implements ClickListener.ClickHandler {
    /**
     * Maps one view id to slot 16 of the bindings array, so mapBindings can find that view by id;
     * the superclass receives slot 16 as a LinearLayout.
     */
    public static final SparseIntArray sIdViews = new SparseIntArray();
    /**
     * Pending-change bits: 0x1 means the appointment was set, 0x2 means variable 19 was set and
     * 0x8 asks for a full rebind; the field is only read or written inside synchronized(this).
     */
    public long mDirtyFlags;
    public final LinearLayout mboundView0;
    public final RelativeLayout mboundView01;
    public final TextView mboundView10;
    public final TextView mboundView11;
    public final View mboundView15;
    public final ImageView mboundView2;
    public final LinearLayout mboundView3;
    public final TextView mboundView4;
    public final TextView mboundView5;
    public final TextView mboundView6;
    public final TextView mboundView7;
    public final TextView mboundView8;
    public final TextView mboundView9;
    /**
     * The three click listeners are created once and attached only on a full rebind, so they stay
     * in place when the appointment changes later.
     */
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback4;

    static {
        sIdViews.put(2131231149, 16);
    }

    public AppointItemBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 17 slots, one for each bound view index from 0 to 16, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sIdViews));
    }

    private AppointItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[13]
                , (Button) bindings[12]
                , (LinearLayout) bindings[16]
                , (RecyclerView) bindings[14]
        );
        // The starting value of -1 is replaced by invalidateAll at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.callButton.setTag(null);
        this.joinButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (RelativeLayout) bindings[1];
        this.mboundView01.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.llAppointBottom.setTag(null);
        // Stores this binding on the root view under the data binding tag, so the library can find
        // the binding again from the view.
        root.setTag(R.id.dataBinding, this);
        // Source ids pick the branch in handleClick: 1 is the row click, 2 joins, 3 calls.
        // mCallback5 (id 2) goes to joinButton and mCallback6 (id 3) to callButton.
        this.mCallback5 = new ClickListener(this, 2);
        this.mCallback6 = new ClickListener(this, 3);
        this.mCallback4 = new ClickListener(this, 1);
        // Runs after the listeners exist, because the first pass attaches them; with no
        // appointment yet, that pass shows defaults: formatPrice(0), null texts, and true passed
        // to setGone for both buttons and for mboundView11.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than OR-ing, so any earlier bits are replaced; 0x8 alone still
            // reaches every binding block, because the view mask 0x9 includes it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 1 is the appointment; storing it sets bit 0x1, which is part of the 0x9 mask
        // that refreshes every view.
        if (1 == variableId) {
            mAppoint = (Appoint) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        } else if (19 == variableId) {
            mAdapter = (AppointFragment) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(19);
            super.requestRebind();
        } else if (14 == variableId) {
            User user = (User) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter called while views are being
            // updated marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Appoint appoint = mAppoint;
        boolean hideCall = false;
        String expiredAtStr = null;
        // Nonzero when the appointment changed or a full rebind was requested.
        long appointDirty = dirtyFlags & 0x9L;
        User user;
        boolean itemsEmpty;
        String priceStr;
        String createdAtStr;
        String nickname;
        String callTypeStr;
        String city;
        Drawable background;
        boolean hideJoin;
        boolean notExpired;
        String ageString;
        if (appointDirty != 0) {
            boolean showCall;
            int price;
            boolean showJoin;
            boolean expired;
            List<AppointItem> items;
            // A null appointment takes the defaults below: no strings, no user, price 0 and every
            // flag false.
            if (appoint != null) {
                showCall = appoint.getShowCall();
                expiredAtStr = appoint.getExpiredAtStr();
                callTypeStr = appoint.getCallTypeStr();
                user = appoint.getUser();
                price = appoint.getPrice();
                showJoin = appoint.getShowJoin();
                expired = appoint.getExpired();
                createdAtStr = appoint.getCreatedAtStr();
                items = appoint.getItems();
                city = appoint.getCity();
            } else {
                city = null;
                expiredAtStr = null;
                callTypeStr = null;
                user = null;
                createdAtStr = null;
                items = null;
                showCall = false;
                price = 0;
                showJoin = false;
                expired = false;
            }
            hideCall = !showCall;
            // A null appointment still produces a price string, formatted from 0.
            priceStr = AppData.INSTANCE.formatPrice(price);
            hideJoin = !showJoin;
            notExpired = !expired;
            boolean male;
            // Without a user, the age and nickname stay null and the row counts as not male, which
            // picks the second background.
            if (user != null) {
                ageString = user.getAgeString();
                nickname = user.getNickname();
                male = user.isMale();
            } else {
                ageString = null;
                nickname = null;
                male = false;
            }
            if (appointDirty != 0) {
                dirtyFlags |= male ? 0x20L : 0x10L;
            }
            // Null items count as not empty, so llAppointBottom and mboundView15 get false from
            // setGone, exactly as for a non-empty list.
            itemsEmpty = false;
            if (items != null) {
                itemsEmpty = items.isEmpty();
            }
            // The background follows isMale, using the first resource for male and the second
            // otherwise; it is loaded through the context of mboundView3, the view that receives
            // it.
            background = male
                    ? AppCompatResources.getDrawable(this.mboundView3.getContext(), 2131165753)
                    : AppCompatResources.getDrawable(this.mboundView3.getContext(), 2131165741);
        } else {
            background = null;
            ageString = null;
            nickname = null;
            city = null;
            user = null;
            callTypeStr = null;
            priceStr = null;
            createdAtStr = null;
            hideJoin = false;
            notExpired = false;
            itemsEmpty = false;
        }
        // Listeners are attached only on a full rebind; bit 0x1 alone never reattaches them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.callButton.setOnClickListener(this.mCallback6);
            this.joinButton.setOnClickListener(this.mCallback5);
            this.mboundView01.setOnClickListener(this.mCallback4);
        }
        // All views are refreshed together from the values above, and each setGone call receives
        // the negation of a show flag; for example, getShowJoin() returning true passes false for
        // joinButton.
        if ((dirtyFlags & 0x9L) != 0) {
            VisibilityAdapters.setGone(this.callButton, hideCall);
            VisibilityAdapters.setGone(this.joinButton, hideJoin);
            TextViewBindingAdapter.setText(this.mboundView10, expiredAtStr);
            // mboundView11 receives notExpired, so it is passed false only when the appointment
            // reports that it has expired.
            VisibilityAdapters.setGone(this.mboundView11, notExpired);
            VisibilityAdapters.setGone(this.mboundView15, itemsEmpty);
            // The avatar view receives the user object itself, including when it is null.
            AvatarBindingAdapters.setAvatar(this.mboundView2, user);
            this.mboundView3.setBackground(background);
            TextViewBindingAdapter.setText(this.mboundView4, ageString);
            TextViewBindingAdapter.setText(this.mboundView5, nickname);
            TextViewBindingAdapter.setText(this.mboundView6, city);
            TextViewBindingAdapter.setText(this.mboundView7, callTypeStr);
            TextViewBindingAdapter.setText(this.mboundView8, priceStr);
            TextViewBindingAdapter.setText(this.mboundView9, createdAtStr);
            // llAppointBottom and mboundView15 share itemsEmpty, so they always change together.
            VisibilityAdapters.setGone(this.llAppointBottom, itemsEmpty);
        }
    }

    // callbacks implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both stored values are read once, so each branch works on one snapshot of the pair.
        final AppointFragment adapter = mAdapter;
        final Appoint appoint = mAppoint;
        switch (sourceId) {
            case 2: {
                // No click does anything until variable 19 and the appointment have been set.
                boolean fragmentJavaLangObjectNull = adapter != null && appoint != null;
                if (fragmentJavaLangObjectNull) {
                    User currentUser = AppData.INSTANCE.getCurrentUser();
                    // only a liver may join an appointment
                    if (currentUser.isLiver()) {
                        AppointViewModel viewModel = adapter.getViewModel();
                        long id = appoint.getId();
                        // The id is read before the lambda is built, so the coroutine gets the id
                        // of the appointment shown at click time even if the row is rebound later.
                        viewModel.launch(false, continuation -> new JoinAppointCoroutine(viewModel, id).run(continuation));
                    }
                }
                break;
            }
            case 3: {
                boolean fragmentJavaLangObjectNull = adapter != null && appoint != null;
                if (fragmentJavaLangObjectNull) {
                    // Opens the call screen with the appointment's call type and user id; unlike
                    // joining, this branch makes no current-user check.
                    ActivityLauncher.startCallActivity(appoint.getCallType(), appoint.getUserId());
                }
                break;
            }
            case 1: {
                boolean fragmentJavaLangObjectNull1 = adapter != null && appoint != null;
                if (fragmentJavaLangObjectNull1) {
                    // Anonymous appointments ignore the row click; otherwise the home page for the
                    // appointment's user id opens.
                    if (!appoint.isAnonymous()) {
                        ActivityLauncher.openUserHome(appoint.getUserId());
                    }
                }
                break;
            }
        }
    }
}
