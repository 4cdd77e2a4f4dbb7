// Part of the small replacement for Android-PickerView (com.contrarywind:Android-PickerView is not served):
// told the chosen index of each wheel (0 for a wheel not shown) when the picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
