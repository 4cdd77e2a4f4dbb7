// Stands in for the old support library's NestedScrollingChild, which SmartRefreshLayout 2.1.0 only tests views
// against (instanceof) while looking for the scrollable content: no view here is one (AndroidX
// views implement androidx's), so the layout goes on to its other checks.
package android.support.v4.view;

/**
 * No methods, unlike the real interface.
 */
public interface NestedScrollingChild {
}
