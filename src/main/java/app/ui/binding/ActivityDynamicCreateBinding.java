/*
 * Binds the post-creation screen. The constructor hands eight views to the superclass, keeps the
 * place text, and builds three ClickListeners whose ids 1 to 3 map to submit, pick photo and
 * location in onClick. The listeners are attached only on a full invalidate (bit 0x4). The place
 * text and toggle are refreshed from info whenever info changes or everything is invalidated.
 * Setting the activity (bit 0x1) changes no view; it only decides whether clicks reach anything.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.callback.ClickListener;
import app.social.dynamic.DynamicInfo;
import tech.telbebex.livechat.app.social.dynamic.DynamicCreateActivity;

/**
 * Binding of activity_dynamic_create: post (binding_1), the text (binding_2) and its count (binding_3),
 * add a picture (binding_4) with the pictures (binding_5), show the place (binding_6), the place text
 * (binding_7) and the title (binding_8). Variables: 19 activity, 20 info. Dirty bits: 0x1 activity,
 * 0x2 info, 0x4 full invalidate.
 */
public class ActivityDynamicCreateBinding extends DynamicCreateBinding implements ClickListener.ClickHandler {
    /**
     * Refers to the same view as slot 7 given to the superclass, kept here as a typed reference
     * for executeBindings.
     */
    public final TextView placeText;
    public final View.OnClickListener submitClick;
    public final View.OnClickListener pickClick;
    public final View.OnClickListener locationClick;
    /**
     * Public, and starts as all ones; the constructor's invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1L;

    public ActivityDynamicCreateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null));
    }

    private ActivityDynamicCreateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[2], (TextView) bindings[7], (LinearLayout) bindings[4],
                (RecyclerView) bindings[5], (ToggleButton) bindings[6], (TextView) bindings[3], (TextView) bindings[1],
                (TextView) bindings[8]);
        placeText = (TextView) bindings[7];
        // Slots 0 to 8 must all be present, because each is cast and has its layout tag cleared.
        for (int i = 0; i < 9; i++) {
            ((View) bindings[i]).setTag(null);
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        submitClick = new ClickListener(this, 1);
        pickClick = new ClickListener(this, 2);
        locationClick = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId, View view) {
        DynamicCreateActivity activity = mActivity;
        // Without an activity, every click is dropped.
        if (activity == null) return;
        switch (sourceId) {
            case 1:
                activity.submit();
                break;
            case 2:
                activity.pickPhoto();
                break;
            case 3:
                // Passes the toggle's checked state as it is at the moment of the click.
                activity.showLocation(locationToggle.isChecked());
                break;
        }
    }

    @Override
    public void setActivity(DynamicCreateActivity activity) {
        mActivity = activity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public void setInfo(DynamicInfo info) {
        mInfo = info;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            setActivity((DynamicCreateActivity) variable);
        } else if (20 == variableId) {
            setInfo((DynamicInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        DynamicInfo info = mInfo;
        // Listeners are set only during a full invalidate, which the constructor already triggers,
        // so they are attached once and not again on each setInfo.
        if ((flags & 0x4L) != 0L) {
            submitText.setOnClickListener(submitClick);
            mediaLayout.setOnClickListener(pickClick);
            locationToggle.setOnClickListener(locationClick);
        }
        // The mask 0x6 means info or full invalidate. With no info the place is the empty string,
        // which hides placeText and unchecks the toggle; any non-empty place shows the text and
        // checks the toggle.
        if ((flags & 0x6L) != 0L) {
            String loc = info != null ? info.getLoc() : "";
            placeText.setText(loc);
            VisibilityAdapters.setGone(placeText, loc.isEmpty());
            locationToggle.setChecked(!loc.isEmpty());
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
