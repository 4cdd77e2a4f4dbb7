/*
 * Shows the FaceUnity beauty panel over the camera preview. The renderer is set up first, then the
 * layout's views are found. BeautyPanelAnimator receives the panel's bottom-animation changes so
 * the round button can follow the panel. A tap on the preview surface shows or hides the panel.
 */
package tech.telbebex.livechat.app.other

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.welcome.BeautyPanelAnimator
import com.faceunity.FURenderer
import com.faceunity.fulivedemo.ui.RecordBtn
import com.faceunity.fulivedemo.ui.control.BeautyControlView
import tech.telbebex.livechat.app.R

/**
 * 美颜设置: the FaceUnity beauty panel over the camera preview; the round button under the panel
 * shrinks and rises as the panel opens (BeautyPanelAnimator), and a tap on the preview toggles it.
 */
class FUBeautyActivity : AppCompatActivity() {
    lateinit var bottomButton: RecordBtn
    lateinit var bottomView: View
    lateinit var beautyControlView: BeautyControlView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fu_beauty)
        // FaceUnity is initialised with this activity before any view that uses it is configured.
        FURenderer.initFURenderer(this)
        bottomButton = findViewById(R.id.bottom_button)
        bottomView = findViewById(R.id.bottom_view)
        beautyControlView = findViewById(R.id.beauty_control)
        // The button's drawn width is the x166 dimension, in pixels.
        bottomButton.setDrawWidth(resources.getDimensionPixelSize(R.dimen.x166))
        beautyControlView.setOnBottomAnimatorChangeListener(BeautyPanelAnimator(this))
        findViewById<View>(R.id.gl_surface).setOnClickListener {
            // The tap switches between VISIBLE and GONE; GONE also frees the panel's space.
            beautyControlView.visibility = if (beautyControlView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
