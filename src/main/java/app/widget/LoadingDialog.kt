package app.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.opensource.svgaplayer.SVGAImageView

/**
 * A full-window dialog playing the SVGA animation at svgaUrl (a gift's), closing itself when the
 * animation is over.
 */
class LoadingDialog(context: Context, cancelable: Boolean, val svgaUrl: String?) : Dialog(context) {
    val svgaView = SVGAImageView(context)

    init {
        setCancelable(cancelable)
        setContentView(svgaView)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        super.show()
        svgaView.postDelayed({ if (isShowing) dismiss() }, DURATION)
    }

    companion object {
        /** How long an animation plays. */
        const val DURATION = 3000L
    }
}
