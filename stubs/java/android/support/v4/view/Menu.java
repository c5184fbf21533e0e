/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.view.Menu, which no registry serves:
 * the framework menu under the support library's name.
 */
package android.support.v4.view;

public interface Menu extends android.view.Menu {
}
