/*
 * Declares the appointment popup's views and its three variables (fragment, user and request),
 * whose setters the Impl subclass provides. Views arrive through the constructor in a fixed order
 * and are kept final. The variables live in public fields that the getters return directly.
 * inflate builds the Impl straight from the layout, without going through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import app.appoint.AppointFragment;
import tech.telbebex.livechat.app.api.call.AppointCreateRequest;
import tech.telbebex.livechat.app.api.user.User;

/**
 * Binding of dialog_send_appoint, the create-appointment popup: video/voice choice, the VIP-only
 * anonymous and same-city toggles (bound both ways to the request), and the send button.
 */
public abstract class DialogSendAppointBinding extends ViewDataBinding {
    public final Button sendButton;
    public final RadioGroup typeGroup;
    public final RadioButton rbVideo;
    public final RadioButton rbAudio;
    public final ToggleButton tbAnonymous;
    public final ToggleButton tbSameCity;

    /**
     * Set through the abstract setters. The Impl reads them when executeBindings runs or when a
     * click or check change arrives.
     */
    public AppointFragment mFragment;
    public User mUser;
    public AppointCreateRequest mRequest;

    public DialogSendAppointBinding(Object bindingComponent, View root, int localFieldCount, Button sendButton,
            RadioGroup typeGroup, RadioButton rbVideo, RadioButton rbAudio, ToggleButton tbAnonymous,
            ToggleButton tbSameCity) {
        super(bindingComponent, root, localFieldCount);
        this.sendButton = sendButton;
        this.typeGroup = typeGroup;
        this.rbVideo = rbVideo;
        this.rbAudio = rbAudio;
        this.tbAnonymous = tbAnonymous;
        this.tbSameCity = tbSameCity;
    }

    public static DialogSendAppointBinding inflate(LayoutInflater inflater) {
        // Passes a null DataBindingComponent and inflates with no parent, so the caller attaches
        // the root.
        return new DialogSendAppointBindingImpl(null, inflater.inflate(tech.telbebex.livechat.app.R.layout.dialog_send_appoint, null, false));
    }

    public AppointFragment getFragment() {
        return mFragment;
    }

    public abstract void setFragment(AppointFragment fragment);

    public User getUser() {
        return mUser;
    }

    public abstract void setUser(User user);

    public AppointCreateRequest getRequest() {
        return mRequest;
    }

    public abstract void setRequest(AppointCreateRequest request);
}
