/*
 * A dialog over the given activity that shows the inflated SvgaBaseBinding layout. cancelable sets
 * whether back closes it, and a tap on the layout always dismisses it.
 */
package app.widget

import android.app.Activity
import android.app.Dialog

import app.ui.binding.SvgaBaseBinding

/**
 * A gift's animation (its SVGA file at [svgaUrl]) played over the screen; a tap closes it.
 */
class LoadingDialog(activity: Activity, cancelable: Boolean, val svgaUrl: String?) : Dialog(activity) {
    private val binding = SvgaBaseBinding.inflate(activity.layoutInflater)

    init {
        setContentView(binding.root)
        setCancelable(cancelable)
        binding.root.setOnClickListener { dismiss() }
    }
}
