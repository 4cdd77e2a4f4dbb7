// Stands in for the old support library's RecyclerView, which SmartRefreshLayout 2.1.0 only tests
// content views against (instanceof) before flinging them: the app's lists are AndroidX ones.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * Always false, flinging nothing, unlike the real RecyclerView.
     */
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
