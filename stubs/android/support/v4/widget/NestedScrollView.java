// Stands in for the old support library's NestedScrollView, which SmartRefreshLayout 2.1.0 only
// tests content views against (instanceof) before flinging them: no view here is one.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    /**
     * Does nothing; the real view starts a fling.
     */
    public void fling(int velocityY) {
    }
}
