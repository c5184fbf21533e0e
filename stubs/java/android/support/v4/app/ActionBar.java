/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.app.ActionBar, which no registry serves:
 * it hands each call to the framework's action bar.
 */
package android.support.v4.app;

import android.view.View;

public class ActionBar {
	public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public View getCustomView() {
		return bar.getCustomView();
	}

	public void setCustomView(View view, LayoutParams layoutParams) {
		bar.setCustomView(view, layoutParams);
	}

	public void setDisplayOptions(int options) {
		bar.setDisplayOptions(options);
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}

	public boolean isShowing() {
		return bar.isShowing();
	}

	public void show() {
		bar.show();
	}

	public void hide() {
		bar.hide();
	}

	public static class LayoutParams extends android.app.ActionBar.LayoutParams {
		public LayoutParams(int width, int height, int gravity) {
			super(width, height, gravity);
		}
	}
}
