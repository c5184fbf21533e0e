package com.beldabex.android.tvguide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar under a horizontal scroller: its indicator shows which part of the scroll range is in
 * view. It is drawn only between show() and hide().
 */
public class Scrollbar extends View {
	private int scrollRange;
	private int viewportWidth;
	private int scrollPosition;
	private Paint indicator = new Paint();

	public Scrollbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		indicator.setColor(Color.rgb(0x33, 0x66, 0xcc));
		setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
	}

	public void setScrollRangeAndViewportWidth(int scrollRange, int viewportWidth) {
		this.scrollRange = scrollRange;
		this.viewportWidth = viewportWidth;
		invalidate();
	}

	public void setScrollPosition(int scrollPosition) {
		this.scrollPosition = scrollPosition;
		invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE keeps the bar's space, so hiding it does not move the views around it.
	 */
	public void hide() {
		setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A zero range draws only the background, whether before the first
		// setScrollRangeAndViewportWidth or for empty content, and so never scales by an infinite
		// factor.
		if (scrollRange > 0) {
			// Example: width 300, range 1200, viewport 400, position 600 give scale 0.25 and an
			// indicator from 150 to 250.
			float scale = (float) getWidth() / scrollRange;
			canvas.drawRect(scrollPosition * scale, 0, (scrollPosition + viewportWidth) * scale, getHeight(), indicator);
		}
	}
}
