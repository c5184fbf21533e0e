/*
 * A horizontally scrolling row of radio-button tabs built from a list of labels, with clicks
 * reported as the clicked tab's position to a ChannelSelected listener. Each tab is inflated from
 * a layout resource read from XML attributes. setChannels rebuilds the whole row and then clicks
 * the first tab, so the listener hears about index 0 straight away.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

public class NTHScrollMenu extends HorizontalScrollView implements
		View.OnClickListener {

	/**
	 * Gets the zero-based index of the clicked tab; while it is null, clicks still check the tab
	 * but report nothing.
	 */
	private ChannelSelected channelListener;
	/**
	 * The only child of the scroll view; tabs are added in list order, so a tab's child index
	 * equals its position in the list given to setChannels.
	 */
	private RadioGroup radiogroup;
	private int tabLayoutId;

	public NTHScrollMenu(Context context) {
		this(context, null);
	}

	public NTHScrollMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NTHScrollMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// read attributes
		try {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.NTHViewPagerTab2, defStyle, 0);

			// Falls back to the default tab layout when the attribute is absent; if reading
			// attributes throws, the exception is swallowed and the id stays 0.
			tabLayoutId = a
					.getResourceId(R.styleable.NTHViewPagerTab2_tabLayout,
							R.layout.nth_view_pager_tab_2_indicator);

			a.recycle();
		} catch (Exception e) {
		}

		// A RadioGroup keeps the tabs mutually exclusive, so checking one unchecks the rest.
		radiogroup = new RadioGroup(getContext());
		radiogroup.setOrientation(LinearLayout.HORIZONTAL);
		addView(radiogroup, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		if (channelListener != null) {
			// indexOfChild maps the clicked view back to its position, e.g. the third tab reports
			// 2.
			channelListener.onChannelSelected(radiogroup.indexOfChild(v));
		}
	}

	public void setChannels(List<String> channelList) {
		// Clears the old tabs so a repeated call replaces the row instead of appending to it.
		radiogroup.removeAllViews();

		for (int i = 0; i < channelList.size(); i++) {
			String channel = channelList.get(i);
			View v = getTabIndicator(i, channel);
			radiogroup.addView(v);
		}

		if (radiogroup.getChildCount() > 0) {
			// performClick both checks the first tab and runs onClick, so a listener set
			// beforehand receives 0; an empty list selects nothing and calls no listener.
			radiogroup.getChildAt(0).performClick();
		}

		requestLayout();
	}

	protected View getTabIndicator(int i, CharSequence label) {
		// Inflating with the group as parent but not attaching lets the group's layout params
		// apply; the layout's root must be a RadioButton or the cast fails.
		RadioButton rb = (RadioButton) LayoutInflater.from(getContext())
				.inflate(tabLayoutId, radiogroup, false);

		rb.setText(label);
		rb.setOnClickListener(this);
		return rb;
	}

	public ChannelSelected getChannelListener() {
		return channelListener;
	}

	public void setChannelListener(ChannelSelected channelListener) {
		this.channelListener = channelListener;
	}

	public static interface ChannelSelected {

		public void onChannelSelected(int index);
	}
}
