package com.beldabex.android.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * Shows the title of the bound NTHViewPager's current page. It is the number indicator, with the
 * same attributes and slide animations, showing the page title in place of "current / total".
 */
public class NTHViewPagerTitleIndicator extends NTHViewPagerNumberIndicator {

	private PagerAdapter mAdapter;
	private int position;

	public NTHViewPagerTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageSelected(int position) {
		// Set before super, so that setText reads the new position.
		this.position = position;

		super.onPageSelected(position);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Kept before the number indicator shows the current page, which ends in setText.
		mAdapter = adapter;

		super.setAdapter(adapter);
	}

	@Override
	public void setText(CharSequence text) {
		// The number indicator passes its "current / total" text, which the title replaces.
		super.setText(mAdapter.getPageTitle(position));
	}
}
