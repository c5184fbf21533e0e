/*
 * Stand-in for ActionBarSherlock 3's android.support.v4.app.Fragment, which no registry serves:
 * the framework Fragment, with its attach and menu callbacks handed on to the support library's
 * forms.
 */
package android.support.v4.app;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import android.app.Activity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.view.MenuInflater;

/**
 * Runs as a framework fragment, unlike ActionBarSherlock 3's own support fragment, so each
 * framework attach and menu callback is handed to its support-typed overload, with menus passed
 * through directly or wrapped in a reflective proxy.
 */
public class Fragment extends android.app.Fragment {

	public SupportActivity getSupportActivity() {
		return (SupportActivity) getActivity();
	}

	public FragmentManager getSupportFragmentManager() {
		return new FragmentManager(getFragmentManager());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		onAttach((SupportActivity) activity);
	}

	public void onAttach(SupportActivity activity) {
	}

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
		onCreateOptionsMenu(as(Menu.class, menu), inflater);
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public void onPrepareOptionsMenu(android.view.Menu menu) {
		onPrepareOptionsMenu(as(Menu.class, menu));
	}

	public void onPrepareOptionsMenu(Menu menu) {
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(as(MenuItem.class, item));
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/** The framework object seen through the support interface that extends its own. */
	private static <T> T as(Class<T> type, final Object target) {
		if (type.isInstance(target)) {
			return type.cast(target);
		}
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				try {
					return method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}));
	}
}
