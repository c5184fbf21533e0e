/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.app.FragmentManager, which no registry
 * serves: it hands each call to the framework's fragment manager.
 */
package android.support.v4.app;

public class FragmentManager {
	final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	public Fragment findFragmentById(int id) {
		return (Fragment) manager.findFragmentById(id);
	}

	public void popBackStack() {
		manager.popBackStack();
	}
}
