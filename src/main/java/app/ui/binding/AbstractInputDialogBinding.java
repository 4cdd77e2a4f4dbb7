/*
 * Base binding for a dialog with a message, a text input and a confirm button. It is backed by a
 * DepositInfo model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;

public abstract class AbstractInputDialogBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final EditText inputEdit;
    protected DepositInfo model;
    public final TextView messageText;

    public AbstractInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, EditText inputEdit, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.inputEdit = inputEdit;
        this.messageText = messageText;
    }

    /**
     * Each concrete binding decides how the model is stored. getModel reads the protected field,
     * which stays null until a subclass assigns it.
     */
    public abstract void setModel(DepositInfo var1);

    public DepositInfo getModel() {
        return model;
    }
}
