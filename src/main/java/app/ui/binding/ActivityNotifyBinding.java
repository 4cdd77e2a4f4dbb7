/*
 * Drives the notification settings screen from a model (the title) and a NotifyItem (state text
 * and two switch states), with the activity as a third variable. Each setter sets its own dirty
 * bit, and executeBindings writes only the views those bits reach. The click listeners are
 * attached once, on the invalidate-all pass. onClick routes the three clicks by their source id:
 * id 1 opens the app's system settings, and ids 2 and 3 save the new switch state to
 * SoundSettings, the shared preferences and the item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import app.model.DepositInfo;
import app.util.SoundSettings;
import tech.telbebex.livechat.app.app.MyApp;
import tech.telbebex.livechat.app.other.NotifyActivity;
import app.databinding.callback.ClickListener;

/**
 * Binds activity_notify: the system notification state (a tap opens the system settings) and the ring and vibrate switches, which SoundSettings keeps and the preferences WelcomeViewModel reads at start save.
 */
public class ActivityNotifyBinding extends NotifyBinding implements ClickListener.ClickHandler {
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
    }
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView notifyStateText;
    public final ToggleButton ringToggle;
    public final ToggleButton vibrateToggle;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Bits: 0x1 model, 0x2 item, 0x4 activity, 0x8 invalidate all; the constructor replaces this
     * start value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNotifyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIdMap));
    }

    private ActivityNotifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.notifyStateText = (TextView) bindings[2];
        this.notifyStateText.setTag(null);
        this.ringToggle = (ToggleButton) bindings[3];
        this.ringToggle.setTag(null);
        this.vibrateToggle = (ToggleButton) bindings[4];
        this.vibrateToggle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The ids 1 to 3 handed to each ClickListener are what onClick switches on, so they must
        // stay in step with the cases below.
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 46, 20 and 19 select the model, item and activity; any other id is refused with false.
        if (46 == variableId) {
            setModel((DepositInfo) variable);
        } else if (20 == variableId) {
            setItem((NotifyActivity.NotifyItem) variable);
        } else if (19 == variableId) {
            setActivity((NotifyActivity) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(@Nullable DepositInfo model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Each setter notifies its own property id, the same one setVariable routes on.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable NotifyActivity.NotifyItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable NotifyActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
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
        DepositInfo model = mModel;
        NotifyActivity.NotifyItem item = mItem;
        NotifyActivity activity = mActivity;
        // 0x7 means any of the model, item or activity bits; a pass carrying only the 0x8 bit from
        // invalidateAll leaves the title alone.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, model != null ? model.getTitle() : null);
        }
        // 0xa is the item bit 0x2 or the 0x8 bit; with a null item the state text and both
        // switches keep whatever they showed before.
        if ((dirtyFlags & 0xaL) != 0 && item != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notifyStateText, item.getNotifyState());
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ringToggle, item.getRingEnabled());
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.vibrateToggle, item.getVibrateEnabled());
        }
        // Listeners are attached only on the invalidate-all pass and stay attached, since they
        // read the item at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.notifyStateText.setOnClickListener(mCallback1);
            this.ringToggle.setOnClickListener(mCallback2);
            this.vibrateToggle.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId is the number given to the ClickListener in the constructor: 1 state text, 2
        // ring, 3 vibrate.
        switch (sourceId) {
            case 1: {
                // The state text only opens the system settings; the state shown changes through a
                // new item or setItem.
                app.welcome.SystemUtilsKt.openAppSettings(view.getContext());
                break;
            }
            case 2: {
                NotifyActivity.NotifyItem item = mItem;
                // A ToggleButton flips its checked state before the click listener runs, so
                // isChecked here is the state the user just chose.
                SoundSettings.setRingEnabled(ringToggle.isChecked());
                // The same value goes to SoundSettings and to the "isSound" preference; apply
                // writes the preference asynchronously.
                MyApp.getSharedPrefs().edit().putBoolean("isSound", ringToggle.isChecked()).apply();
                // The item is updated last and only when one is set, so the settings are saved
                // even before any item is bound.
                if (item != null) item.setRingEnabled(ringToggle.isChecked());
                break;
            }
            case 3: {
                NotifyActivity.NotifyItem item = mItem;
                SoundSettings.setVibrateEnabled(vibrateToggle.isChecked());
                MyApp.getSharedPrefs().edit().putBoolean("isVibrate", vibrateToggle.isChecked()).apply();
                if (item != null) item.setVibrateEnabled(vibrateToggle.isChecked());
                break;
            }
            default:
                break;
        }
    }
}
