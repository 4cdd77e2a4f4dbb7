// Stands in for the old support library's ViewCompat that SmartRefreshLayout 2.1.0 calls (see
// NestedScrollingParent here): the member it calls, answered by AndroidX's ViewCompat.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
