/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.app.SupportActivity, which no registry
 * serves: what a support fragment may ask of its activity.
 */
package android.support.v4.app;

import android.view.Window;

public interface SupportActivity {
	ActionBar getSupportActionBar();

	FragmentManager getSupportFragmentManager();

	Window getWindow();

	void setProgressBarIndeterminateVisibility(boolean visible);
}
