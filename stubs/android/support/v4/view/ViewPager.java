// Stands in for the old support library's ViewPager, which SmartRefreshLayout 2.1.0 only tests
// views against (instanceof) while looking for the scrollable content: no view here is one.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
