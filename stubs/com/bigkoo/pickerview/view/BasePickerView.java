// Part of the small replacement for Android-PickerView (com.contrarywind:Android-PickerView is not served):
// a picker shown as a dialog at the bottom of the screen.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

public class BasePickerView {
    protected final Dialog dialog;

    protected BasePickerView(Context context) {
        // Always a Dialog, unlike Android-PickerView, which by default overlays the activity's
        // decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
