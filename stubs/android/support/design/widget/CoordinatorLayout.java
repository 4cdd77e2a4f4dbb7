// Stands in for the old design library's CoordinatorLayout, which SmartRefreshLayout 2.1.0 only
// tests its parent against (instanceof, DesignUtil): no view here is one.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
