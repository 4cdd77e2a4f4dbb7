/*
 * Resizes and moves the activity's bottom button while the beauty panel animates. As the rate
 * grows, the button's draw width shrinks and its bottom margin rises.
 */
package app.welcome;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import tech.telbebex.livechat.app.R;
import com.faceunity.fulivedemo.ui.control.BeautyControlView;

import tech.telbebex.livechat.app.other.FUBeautyActivity;

public class BeautyPanelAnimator implements BeautyControlView.OnBottomAnimatorChangeListener {

    public final FUBeautyActivity activity;

    public int baseDrawWidth;
    public int baseBottomMargin;
    public int maxBottomMargin;
    public int bottomMarginRange;

    public BeautyPanelAnimator(FUBeautyActivity activity) {
        this.activity = activity;
        baseDrawWidth = activity.getResources().getDimensionPixelSize(R.dimen.x160);
        baseBottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.x156);
        maxBottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.x402);
        // The margin at rate r is the base plus r times this range. For example, r = 0.5 lands
        // halfway between the base and the maximum.
        bottomMarginRange = maxBottomMargin - baseBottomMargin;
    }

    @Override
    public void onBottomAnimatorChangeListener(float rate) {
        // At rate 0 the width factor is 1. At rate 1 it is 1 - 0.265 = 0.735 of the base width.
        activity.bottomButton.setDrawWidth((int) (baseDrawWidth * (1 - rate * 0.265)));
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.bottomButton.getLayoutParams();
        layoutParams.bottomMargin = (int) (baseBottomMargin + bottomMarginRange * rate);
        activity.bottomButton.setLayoutParams(layoutParams);
        // bottomView is given the same LayoutParams object as the button, so it gets the same
        // bottom margin.
        activity.bottomView.setLayoutParams(layoutParams);
        activity.bottomButton.setDrawWidth((int) (activity.getResources().getDimensionPixelSize(R.dimen.x166) * (1 - rate * 0.265)));
    }
}
