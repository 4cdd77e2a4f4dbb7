// Part of the small replacement for Android-PickerView (com.contrarywind:Android-PickerView is not served):
// an options picker of up to three linked wheels (NumberPickers tagged "options1".."options3"; the second
// lists the items under the first one's choice, the third those under the first two) under a bar with
// "取消" (tag "cancel") and "确定" (tag "submit"). Confirming tells the listener the chosen indexes.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final PickerOptions options;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options.context);
        this.options = options;
        Context context = options.context;
        LinearLayout bar = new LinearLayout(context);
        Button cancel = button(context, "取消", "cancel");
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setGravity(Gravity.CENTER);
        Button submit = button(context, "确定", "submit");
        submit.setOnClickListener(v -> {
            if (options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(chosen(0), chosen(1), chosen(2), v);
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        LinearLayout row = new LinearLayout(context);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, options.textSizeContent, context.getResources().getDisplayMetrics());
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setTag("options" + (i + 1));
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(px);
            wheel.setVisibility(View.GONE);
            if (i < 2) wheel.setOnValueChangedListener((picker, oldVal, newVal) -> linkWheels());
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(-1, -2);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(wheels[0], items1);
        linkWheels();
    }

    private void linkWheels() {
        int first = wheels[0].getValue();
        fill(wheels[1], items2 == null ? null : items2.get(first));
        fill(wheels[2], items3 == null ? null : items3.get(first).get(wheels[1].getValue()));
    }

    private void fill(NumberPicker wheel, List<T> items) {
        boolean shown = items != null && !items.isEmpty();
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) return;
        String[] labels = new String[items.size()];
        // Labels are always String.valueOf(item), so a null item reads "null".
        // Android-PickerView's wheel instead shows an empty label for null and the
        // getPickerViewText() text for an item that implements its IPickerViewData.
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
    }

    private int chosen(int i) {
        return wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
    }

    private static Button button(Context context, String text, String tag) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        return button;
    }
}
