/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.app.FragmentTransaction, which no
 * registry serves: it hands each call to a framework transaction. Framework transactions animate
 * with animator resources while the callers pass tween animations, so those are left out.
 */
package android.support.v4.app;

public class FragmentTransaction {
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		transaction.add(containerViewId, fragment);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	public FragmentTransaction setCustomAnimations(int enter, int exit) {
		return this;
	}

	public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
		return this;
	}

	public int commit() {
		return transaction.commit();
	}
}
