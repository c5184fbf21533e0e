package com.beldabex.android.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Scroll menu whose tabs are the page titles of a PagerAdapter. Tabs are checked by index, and
 * the listener hears the group and the checked tab's id.
 */
public class NTHViewPagerTab2 extends NTHScrollMenu {

	public NTHViewPagerTab2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces every tab with one per page title. Unlike setChannels, no tab is checked.
	 */
	public void setAdapter(PagerAdapter adapter) {
		// Relies on the first child being the RadioGroup that holds the tabs.
		RadioGroup radiogroup = (RadioGroup) getChildAt(0);
		radiogroup.removeAllViews();

		// An empty adapter leaves no tabs.
		for (int i = 0; i < adapter.getCount(); i++) {
			radiogroup.addView(getTabIndicator(i, adapter.getPageTitle(i)));
		}

		// Tab widths change with the titles, so the menu must be measured again.
		requestLayout();
	}

	public void setOnCheckedChangeListener(
			RadioGroup.OnCheckedChangeListener listener) {
		((RadioGroup) getChildAt(0)).setOnCheckedChangeListener(listener);
	}

	/**
	 * Checks the tab at index, which the listener hears once (RadioGroup.check would tell it twice).
	 */
	public void check(int index) {
		((RadioButton) ((RadioGroup) getChildAt(0)).getChildAt(index)).setChecked(true);
	}
}
