/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.view.MenuItem, which no registry serves:
 * the framework menu item under the support library's name.
 */
package android.support.v4.view;

public interface MenuItem extends android.view.MenuItem {
}
