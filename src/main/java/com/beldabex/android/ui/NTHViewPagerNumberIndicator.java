/*
 * Shows the current page as text such as "3 / 7" for an NTHViewPager, sliding the new text in from
 * the right when moving forward and from the left when moving back. As a TextSwitcher it swaps
 * between two text views that makeView inflates from a layout attribute. A pager is linked on
 * attach, through an id attribute, or by setNthViewPager, which registers for page and adapter
 * changes and syncs at once. setFormat changes the text pattern and re-renders the current page.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

public class NTHViewPagerNumberIndicator extends TextSwitcher implements
		ViewPager.OnPageChangeListener, NTHViewPager.OnPagerAdapterChangedListener,
		ViewSwitcher.ViewFactory {

	private PagerAdapter mAdapter;
	private NTHViewPager nthViewPager;

	private int nthViewPagerId;
	private int textViewLayoutId;
	private boolean hideIfSingle;

	private Animation animSlideInLeft;
	private Animation animSlideInRight;
	private Animation animSlideOutLeft;
	private Animation animSlideOutRight;

	/**
	 * Starts at -1 so the first selection, whatever its position, counts as moving forward.
	 */
	private int prevPosition = -1;
	/**
	 * Two %s placeholders take the one-based position and the page count.
	 */
	private String format;

	public NTHViewPagerNumberIndicator(Context context) {
		this(context, null);
	}

	public NTHViewPagerNumberIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// read attributes
		try {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.NTHViewPagerNumberIndicator);

			nthViewPagerId = a
					.getResourceId(
							R.styleable.NTHViewPagerNumberIndicator_nthViewPagerId,
							-1);

			textViewLayoutId = a
					.getResourceId(
							R.styleable.NTHViewPagerNumberIndicator_textViewLayout,
							R.layout.view_pager_text_indicator_textview_default);

			hideIfSingle = a
					.getBoolean(
							R.styleable.NTHViewPagerNumberIndicator_hideIfSingle,
							true);

			a.recycle();
		} catch (Exception e) {
		}

		// instance variables
		if (TextUtils.isEmpty(format)) {
			format = "%s / %s";
		}

		// load animation
		animSlideInLeft = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_in_left);

		animSlideInRight = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_in_right);

		animSlideOutLeft = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_out_left);

		animSlideOutRight = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_out_right);

		// set view factory
		setFactory(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (nthViewPagerId != -1) {
			nthViewPager = (NTHViewPager) getRootView().findViewById(
					nthViewPagerId);
			setNthViewPager(nthViewPager);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// do nothing
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// do nothing
	}

	@Override
	public void onPageSelected(int position) {
		// An equal position, such as the same page reselected after an adapter change, uses the
		// backward animations.
		if (position > prevPosition) {
			setInAnimation(animSlideInRight);
			setOutAnimation(animSlideOutLeft);
		} else {
			setInAnimation(animSlideInLeft);
			setOutAnimation(animSlideOutRight);
		}

		prevPosition = position;

		if (mAdapter != null) {
			// position + 1 turns the zero-based index into a page number, e.g. position 2 of 7
			// pages gives "3 / 7"; the count is read fresh each time.
			setText(String.format(format, position + 1, mAdapter.getCount()));
		}
	}

	@Override
	public void onPagerAdapterChanged(NTHViewPager pager) {
		setAdapter(pager.getAdapter());
	}

	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;

		if (mAdapter != null) {
			// A null adapter leaves both visibility and text unchanged; with hideIfSingle, zero or
			// one page hides the view.
			if (hideIfSingle && mAdapter.getCount() <= 1) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);

				// Sets the text to the pager's current page, since nothing else does so until the
				// next selection.
				onPageSelected(nthViewPager.getCurrentItem());
			}
		}
	}

	public void setNthViewPager(NTHViewPager pager) {
		nthViewPager = pager;

		if (nthViewPager != null) {
			nthViewPager.addOnPageChangeListener(this);
			nthViewPager.addOnPagerAdapterChangedListeners(this);

			// Pulls the existing adapter right away, so linking late still shows the correct text.
			onPagerAdapterChanged(nthViewPager);
		}
	}

	public void setFormat(String format) {
		this.format = format;

		if (nthViewPager != null) {
			// With a pager linked, the new pattern shows at once; otherwise it applies on the next
			// page selection.
			onPageSelected(nthViewPager.getCurrentItem());
		}
	}

	@Override
	public View makeView() {
		// TextSwitcher accepts only TextView children, so the layout's root must be a TextView.
		View v = inflate(getContext(), textViewLayoutId, null);
		return v;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
