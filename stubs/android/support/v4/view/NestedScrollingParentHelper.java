// Stands in for the old support library's helper that SmartRefreshLayout 2.1.0 calls (see
// NestedScrollingParent here): the AndroidX helper under the old name.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
