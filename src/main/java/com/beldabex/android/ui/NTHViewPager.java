/*
 * A ViewPager that can turn off swiping and that passes events on to many listeners instead of
 * one. The constructor installs a single internal listener with the base class, and that listener
 * hands each page callback to every entry in a set. setAdapter tells a second set of listeners
 * after the base class has taken the new adapter. Both sets are hash sets, so adding the same
 * listener twice has no effect and the order of calls is not defined.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

public class NTHViewPager extends ViewPager {

	/**
	 * When false, touch is neither intercepted nor handled, so the user cannot swipe; pages can
	 * still change from code. Defaults to true when the attribute is missing.
	 */
	private boolean mTouchScroll;

	private Set<OnPagerAdapterChangedListener> pagerAdapterChangedListeners;
	private Set<OnPageChangeListener> pageChangedListeners;

	/**
	 * The one listener given to the base class; each callback is forwarded to every registered
	 * listener, skipping null entries.
	 */
	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			for (OnPageChangeListener l : pageChangedListeners) {
				if (l != null) {
					l.onPageScrollStateChanged(state);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			for (OnPageChangeListener l : pageChangedListeners) {
				if (l != null) {
					l.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			for (OnPageChangeListener l : pageChangedListeners) {
				if (l != null) {
					l.onPageSelected(position);
				}
			}
		}
	};

	public NTHViewPager(Context context) {
		this(context, null);
	}

	public NTHViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		// read attributes
		try {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.NTHViewPager);

			mTouchScroll = a.getBoolean(R.styleable.NTHViewPager_touchScroll,
					true);
			a.recycle();
		} catch (Exception e) {
		}

		// instance variables
		pagerAdapterChangedListeners = new HashSet<NTHViewPager.OnPagerAdapterChangedListener>();
		// Both sets exist before the forwarding listener is installed, so no callback can iterate
		// an unset field.
		pageChangedListeners = new HashSet<ViewPager.OnPageChangeListener>();

		// setOnPageChangeListener holds a single listener, and a later call replaces it, which
		// would stop the forwarding; other code should register through addOnPageChangeListener
		// instead.
		setOnPageChangeListener(pageChangeListener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mTouchScroll) {
			return super.onInterceptTouchEvent(event);
		} else {
			// Returning false here lets the events reach child views and leaves the pager still.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchScroll) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// The base class takes the adapter first, so listeners that call getAdapter() see the new
		// one.
		super.setAdapter(adapter);

		// notify all listeners that the adapter has changed
		for (OnPagerAdapterChangedListener l : pagerAdapterChangedListeners) {
			if (l != null) {
				l.onPagerAdapterChanged(this);
			}
		}
	}

	public boolean addOnPageChangeListener(OnPageChangeListener l) {
		// Returns false when l is already registered; a null entry is accepted but skipped during
		// dispatch.
		return pageChangedListeners.add(l);
	}

	public boolean addOnPagerAdapterChangedListeners(
			OnPagerAdapterChangedListener l) {
		return pagerAdapterChangedListeners.add(l);
	}

	// ==========================================================================
	// Interface(s)
	// ==========================================================================

	public interface OnPagerAdapterChangedListener {

		public void onPagerAdapterChanged(NTHViewPager pager);
	}
}
