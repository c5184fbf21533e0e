/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.app.FragmentPagerAdapter, which no
 * registry serves: a pager adapter whose pages are fragments, added to the pager through the
 * framework's fragment manager and detached when they leave it.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Batches an update's attaches, adds and detaches in one framework transaction committed in
 * finishUpdate, and tags pages "pager:" plus container id and position, where the support library
 * uses "android:switcher:".
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
	private final android.app.FragmentManager manager;
	private android.app.FragmentTransaction transaction;

	public FragmentPagerAdapter(FragmentManager fragmentManager) {
		manager = fragmentManager.manager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = manager.beginTransaction();
		}
		String tag = "pager:" + container.getId() + ":" + position;
		android.app.Fragment fragment = manager.findFragmentByTag(tag);
		if (fragment != null) {
			transaction.attach(fragment);
		} else {
			fragment = getItem(position);
			transaction.add(container.getId(), fragment, tag);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = manager.beginTransaction();
		}
		transaction.detach((android.app.Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			manager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((android.app.Fragment) object).getView() == view;
	}
}
