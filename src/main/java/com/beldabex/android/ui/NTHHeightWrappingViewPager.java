package com.beldabex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * NTHViewPager as high as its highest page, so it can wrap its content.
 */
public class NTHHeightWrappingViewPager extends NTHViewPager {

	public NTHHeightWrappingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass adds the pages around the current one and fixes the width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Pages are measured at exactly the pager's inner width, so they wrap their text as they
		// will be laid out.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth()
				- getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int height = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED lets each attached page report its full height; the tallest wins.
			child.measure(width,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}

		// The second pass fixes the height. With no children, the height is the padding alone.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height
				+ getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
	}
}
