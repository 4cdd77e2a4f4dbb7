/*
 * Abstract data-binding base that keeps the two TextViews handed to its constructor, one for a
 * name and one for a status, plus a public User field for a subclass to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.user.User;

public abstract class CallUserBinding extends ViewDataBinding{

    public CallUserBinding(Object obj, View view, int localFieldCount, TextView tvName, TextView tvStatus) {
        super(obj,view,localFieldCount);
        this.nameText=tvName;
        this.statusText=tvStatus;
    }

    public final TextView nameText;

    public final TextView statusText;



    public User callUser;

}
