package com.bigkoo.pickerview

import android.app.Activity
import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OptionsPickerViewTest {

    @Test
    fun confirmingTellsTheListenerTheChosenOption() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chosen = mutableListOf<Int>()
        val options = PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS).apply {
            context = activity
            optionsSelectListener = OnOptionsSelectListener { o1, o2, o3, _ -> chosen += listOf(o1, o2, o3) }
        }
        val picker = OptionsPickerView<String>(options)
        picker.setPicker(listOf("30", "60", "90"), null, null)
        picker.show()

        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.window!!.decorView.findViewWithTag<NumberPicker>("options1")
        assertEquals(listOf("30", "60", "90"), wheel.displayedValues.toList())
        wheel.value = 2
        dialog.window!!.decorView.findViewWithTag<View>("submit").performClick()

        assertEquals(listOf(2, 0, 0), chosen)
        assertFalse(dialog.isShowing)
    }
}
