/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.app.FragmentActivity, which no registry
 * serves: the framework Activity, whose own fragment manager and action bar do the work.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity implements SupportActivity {
	private ActionBar actionBar;

	@Override
	public ActionBar getSupportActionBar() {
		if (actionBar == null && getActionBar() != null) {
			actionBar = new ActionBar(getActionBar());
		}
		return actionBar;
	}

	@Override
	public FragmentManager getSupportFragmentManager() {
		// A new wrapper each call, unlike the support library's single manager.
		return new FragmentManager(getFragmentManager());
	}
}
