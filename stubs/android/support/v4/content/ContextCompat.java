// Stands in for the old support library's ContextCompat that SmartRefreshLayout 2.1.0 calls (see
// android.support.v4.view.NestedScrollingParent here): the member it calls, answered by AndroidX.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
