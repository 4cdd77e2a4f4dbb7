/*
 * Binds the appointment popup to an AppointCreateRequest and forwards toggle clicks to an
 * AppointFragment. The constructor clears the lookup tags of all seven views, registers the
 * binding on the root and calls invalidateAll. executeBindings attaches the listeners on a full
 * invalidate, then copies the request's type and toggle states into the views. From then on,
 * onCheckedChanged writes each toggle change back into the request, so view and request move
 * together both ways.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.appoint.AppointFragment;
import app.databinding.callback.ClickListener;
import tech.telbebex.livechat.app.api.call.AppointCreateRequest;
import tech.telbebex.livechat.app.api.user.User;

/**
 * Binding of dialog_send_appoint: slots 1-6 are the send button, the type group, video, voice and the
 * two toggles. A toggle's click goes to the fragment's onClick (the VIP gate); its checked state is
 * written back to the request. Dirty bits: 0x1 fragment, 0x2 user, 0x4 request, 0x8 full invalidate.
 */
public class DialogSendAppointBindingImpl extends DialogSendAppointBinding implements ClickListener.ClickHandler,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Bits accumulate from the setters until executeBindings reads and clears them; only 0x4 and
     * 0x8 change any view.
     */
    public long dirtyFlags = -1L;
    /**
     * One listener serves both toggles; onClick ignores the source id and hands the clicked view
     * to the fragment.
     */
    public final View.OnClickListener toggleClick;

    public DialogSendAppointBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private DialogSendAppointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (RadioGroup) bindings[2], (RadioButton) bindings[3],
                (RadioButton) bindings[4], (ToggleButton) bindings[5], (ToggleButton) bindings[6]);
        // All seven slots, root included, were found by tag, so every tag is cleared.
        for (int i = 0; i < 7; i++) {
            ((View) bindings[i]).setTag(null);
        }
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        toggleClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId, View view) {
        AppointFragment fragment = mFragment;
        if (fragment != null) {
            fragment.onClick(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppointCreateRequest request = mRequest;
        // A check change made before a request is set is not recorded anywhere.
        if (request == null) return;
        if (button == tbAnonymous) {
            request.setAnonymous(checked);
        } else {
            request.setSameCity(checked);
        }
    }

    @Override
    public void setFragment(AppointFragment fragment) {
        mFragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // No view reads the fragment, so this rebind changes nothing on screen; onClick reads the
        // field at click time.
        requestRebind();
    }

    @Override
    public void setUser(User user) {
        mUser = user;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setRequest(AppointCreateRequest request) {
        mRequest = request;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // setVariable has no id for the request, so callers must set it through this method.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            setFragment((AppointFragment) variable);
        } else if (14 == variableId) {
            setUser((User) variable);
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
        // Read once, so the pass uses one request.
        AppointCreateRequest request = mRequest;
        // The listeners go on before the states are set below. In the first pass, setChecked on a
        // toggle whose state changes calls onCheckedChanged, which writes the same value back into
        // the request.
        if ((flags & 0x8L) != 0L) {
            tbAnonymous.setOnClickListener(toggleClick);
            tbSameCity.setOnClickListener(toggleClick);
            tbAnonymous.setOnCheckedChangeListener(this);
            tbSameCity.setOnCheckedChangeListener(this);
        }
        // Mask 0xc means the request changed or a full invalidate. With a null request the views
        // keep their layout state.
        if ((flags & 0xcL) != 0L && request != null) {
            // Type 1 checks video, and any other type, such as 2, checks voice, so exactly one of
            // the two radios is checked.
            rbVideo.setChecked(request.getType() == 1);
            rbAudio.setChecked(request.getType() != 1);
            tbAnonymous.setChecked(request.isAnonymous());
            tbSameCity.setChecked(request.isSameCity());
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
            // Assigns rather than ORs, since 0x8 alone passes the masks of both blocks in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
