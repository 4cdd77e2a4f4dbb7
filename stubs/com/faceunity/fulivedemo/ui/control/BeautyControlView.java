// Stand-in for FaceUnity's BeautyControlView, the beauty panel (its controls drive the FaceUnity renderer,
// which can't run here): a plain container that tells its listener how far the panel is open.
package com.faceunity.fulivedemo.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BeautyControlView extends FrameLayout {

    public interface OnBottomAnimatorChangeListener {
        void onBottomAnimatorChangeListener(float showRate);
    }

    private OnBottomAnimatorChangeListener listener;

    public BeautyControlView(Context context) {
        super(context);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomAnimatorChangeListener(OnBottomAnimatorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only 0 or 1, on setVisibility. FaceUnity's panel reports in-between rates while it
        // animates.
        if (listener != null) listener.onBottomAnimatorChangeListener(visibility == VISIBLE ? 1f : 0f);
    }
}
