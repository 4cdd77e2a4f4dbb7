/*
 * Reacts to scroll changes on UserHomeActivity's scroll view, where t is the new vertical offset
 * and oldt the previous one. It switches two sticky states. The top nav changes from the white
 * style to the black style once it reaches the banner's bottom. The tab row llTab moves from the
 * llTabScroll placeholder into the llTabFixed holder once the nav reaches the placeholder. Flags
 * on the activity make each switch happen only once per crossing, and scrolling back up undoes
 * both.
 */
package app.user

import android.view.View
import android.widget.LinearLayout
import app.logging.Logger
import app.util.ToastUtils
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.user.UserHomeActivity

class ScrollChangeListener(private val activity: UserHomeActivity) :
    Function4<Int, Int, Int, Int, Unit> {
    override fun invoke(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        val binding = UserHomeActivity.getBinding(activity)
        Logger.logVerbose(
            "l:%d t:%d oldl:%d oldt:%d llTab top:%d rlTopNav bottom:%d rlBanner bottom:%d",
            l, t, oldl, oldt,
            binding.llTab.top,
            binding.rlTopNav.bottom,
            binding.rlBanner.bottom
        )
        // A growing t means scrolling down. An unchanged t falls to the else branch, where the
        // strict less-than checks leave the states unchanged.
        if (t > oldt) {
            if (!activity.isTopNavFixed) {
                // Example: with nav bottom 150 and banner bottom 600, the switch happens at t >=
                // 450.
                if (binding.rlTopNav.bottom + t >= binding.rlBanner.bottom) {
                    activity.isTopNavFixed = true
                    UserHomeActivity.Companion.applyTopStyle(activity)
                    binding.ivBack.setImageResource(R.drawable.ic_back_black)
                    binding.ivTopIcon.setImageResource(R.drawable.ic_filter_black)
                    binding.rlTopNav.setBackgroundColor(ToastUtils.getColor(2131034446))
                    binding.setActivity(activity)
                }
            }
            if (!activity.isTabFixed) {
                if (binding.rlTopNav.bottom + t >= binding.llTabScroll.top) {
                    activity.isTabFixed = true
                    val vTab: View = binding.llTab
                    //移除view 再添加
                    binding.llTabScroll.measure(0, 0)
                    val measuredHeight: Int = binding.llTabScroll.getMeasuredHeight()
                    val params: LinearLayout.LayoutParams =
                        binding.llTabScroll.getLayoutParams() as LinearLayout.LayoutParams
                    params.height = measuredHeight
                    binding.llTabScroll.setLayoutParams(params)
                    binding.llTabScroll.setVisibility(View.INVISIBLE)
                    // llTab must be detached first, because Android throws when adding a view that
                    // still has a parent.
                    binding.llTabScroll.removeAllViews()
                    //原占位view移除 移动到悬浮icon下
                    binding.llTabFixed.addView(vTab)
                    binding.llTabFixed.setVisibility(View.VISIBLE)
                }
            }
        } else {
            if (activity.isTopNavFixed) {
                if (binding.rlTopNav.bottom + t < binding.rlBanner.bottom) {
                    activity.isTopNavFixed = false
                    UserHomeActivity.Companion.applyTopStyle(activity)
                    binding.ivBack.setImageResource(R.drawable.ic_back_white)
                    binding.ivTopIcon.setImageResource(R.drawable.ic_filter_white)
                    binding.rlTopNav.setBackgroundColor(ToastUtils.getColor(2131034413))
                    binding.setActivity(activity)
                }
            }
            if (activity.isTabFixed) {
                // The < here and the >= above meet at the same threshold, so a given offset always
                // maps to exactly one state.
                if (binding.rlTopNav.bottom + t < binding.llTabScroll.top) {
                    activity.isTabFixed = false
                    val vTab: View = binding.llTab
                    // The tab row moves back into the placeholder, which still has the fixed
                    // height set earlier.
                    binding.llTabFixed.setVisibility(View.INVISIBLE)
                    binding.llTabFixed.removeAllViews()
                    binding.llTabScroll.addView(vTab)
                    binding.llTabScroll.setVisibility(View.VISIBLE)
                }
            }
        }
    }

}
