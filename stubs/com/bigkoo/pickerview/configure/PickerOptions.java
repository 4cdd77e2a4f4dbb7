// Part of the small replacement for Android-PickerView (com.contrarywind:Android-PickerView is not served):
// the settings of an options picker that the app sets, with the library's defaults (NumberPicker has no
// divider colour setting, so dividerColor is kept but not drawn).
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;

    public OnOptionsSelectListener optionsSelectListener;
    public Context context;
    public String textContentTitle;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2a2a2a;
    public int dividerColor = 0xFFd5d5d5;

    /**
     * Ignores buildType, which Android-PickerView uses to pick an options or time layout.
     */
    public PickerOptions(int buildType) {
    }
}
