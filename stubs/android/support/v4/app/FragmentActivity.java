// Stands in for the old support library's FragmentActivity, which SmartRefreshLayout's ClassicsHeader
// (refresh-header-classics 2.1.0) only tests its context against (instanceof) for a last-update
// time: no activity here is one.
package android.support.v4.app;

import android.app.Activity;

public abstract class FragmentActivity extends Activity {
}
