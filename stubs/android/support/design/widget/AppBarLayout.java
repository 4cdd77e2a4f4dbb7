// Stands in for the old design library's AppBarLayout, which SmartRefreshLayout 2.1.0 names: its
// content wrapper is an OnOffsetChangedListener and looks for one above it (DesignUtil, inside
// try/catch); no view here is one, as the app uses AndroidX's material widgets.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Drops the listener; the real AppBarLayout calls it on offset changes.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}
