/*
 * Draws a row of dots for an NTHViewPager, one for each page of its adapter, with the current
 * page's dot in the selected image. The constructor renders both images once into bitmaps of the
 * same size, and measuring and drawing work from that size plus the spacing and padding. A pager
 * is linked either on attach, through an id attribute, or by setNthViewPager, which registers for
 * page and adapter changes and syncs at once. An adapter change updates the count, layout and
 * visibility; a page selection updates the highlighted dot and redraws.
 */
package com.beldabex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class NTHViewPagerIndicator extends View implements
		ViewPager.OnPageChangeListener, NTHViewPager.OnPagerAdapterChangedListener {

	/**
	 * Serves both as the default spacing in pixels and, scaled by display density, as the fallback
	 * dot size.
	 */
	private static final int DEFAULT_INDICATOR_SIZE = 5;

	private PagerAdapter mAdapter;
	private NTHViewPager viewpager;

	/**
	 * -1 means no pager id was given, so onAttachedToWindow does not look one up.
	 */
	private int nthViewPagerId;
	private int indicatorDrawableId;
	private int indicatorDrawableSelectedId;
	private int spaceBetweenIndicators;
	private boolean hideIfSingle;
	private Bitmap indicatorBitmap;
	private Bitmap indicatorBitmapSelected;

	/**
	 * Index of the highlighted dot, taken from the pager's selected page.
	 */
	private int current;
	/**
	 * Number of dots, read from the adapter's getCount only when setAdapter runs.
	 */
	private int count;

	public NTHViewPagerIndicator(Context context) {
		this(context, null);
	}

	public NTHViewPagerIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NTHViewPagerIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// read attributes
		try {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.NTHViewPagerIndicator, defStyle, 0);

			nthViewPagerId = a
					.getResourceId(
							R.styleable.NTHViewPagerIndicator_nthViewPagerId, -1);

			indicatorDrawableId = a
					.getResourceId(
							R.styleable.NTHViewPagerIndicator_indicatorDrawable,
							R.drawable.nth_view_pager_indicator);

			indicatorDrawableSelectedId = a
					.getResourceId(
							R.styleable.NTHViewPagerIndicator_indicatorDrawableSelected,
							R.drawable.nth_view_pager_indicator_selected);

			spaceBetweenIndicators = a
					.getDimensionPixelSize(
							R.styleable.NTHViewPagerIndicator_spaceBetweenIndicators,
							DEFAULT_INDICATOR_SIZE);

			hideIfSingle = a
					.getBoolean(
							R.styleable.NTHViewPagerIndicator_hideIfSingle,
							true);

			a.recycle();
		} catch (Exception e) {
		}

		// indicator size
		int w = -1;
		// -1 marks a size not yet known; it is replaced by the drawable's intrinsic size or the
		// scaled default.
		int h = -1;

		try {
			Drawable d = getResources().getDrawable(indicatorDrawableId);
			Drawable ds = getResources().getDrawable(
					indicatorDrawableSelectedId);

			if (indicatorDrawableId != 0) {
				w = d.getIntrinsicWidth();
				h = d.getIntrinsicHeight();
			}

			// Drawables without a natural size, such as plain colors, report -1; at density 2.0
			// the fallback becomes 10 x 10 pixels.
			if (w == -1 || h == -1) {
				final float density = getResources().getDisplayMetrics().density;

				w = h = (int) (DEFAULT_INDICATOR_SIZE * density);
			}

			indicatorBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(indicatorBitmap);

			d.setBounds(0, 0, w, h);
			d.draw(c);

			indicatorBitmapSelected = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			c = new Canvas(indicatorBitmapSelected);

			// The selected image is scaled into the same w x h as the normal one, so both states
			// fill identical slots.
			ds.setBounds(0, 0, w, h);
			ds.draw(c);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Example: 3 pages, 10 px dots, 5 px spacing, no padding gives 3*10 + 2*5 = 40;
			// Math.max keeps the spacing term at 0 when there are no pages.
			result = count * indicatorBitmap.getWidth()
					+ Math.max(count - 1, 0) * spaceBetweenIndicators + getPaddingLeft()
					+ getPaddingRight();

			if (specMode == MeasureSpec.AT_MOST) {
				// AT_MOST caps the natural width at the parent's limit, while UNSPECIFIED keeps it
				// as computed.
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Dots sit in a single row, so the height is one dot plus vertical padding.
			result = indicatorBitmap.getHeight() + getPaddingTop()
					+ getPaddingBottom();

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw indicators
		int l = indicatorBitmap.getWidth();

		for (int i = 0; i < count; i++) {
			// Dot i starts at paddingLeft + i*(dot width + spacing); with the numbers above, i = 2
			// lands at 30.
			canvas.drawBitmap(i == current ? indicatorBitmapSelected
					: indicatorBitmap, (spaceBetweenIndicators + l) * i
					+ getPaddingLeft(), getPaddingTop(), null);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (nthViewPagerId != -1) {
			// Searching from the root view finds the pager anywhere in the same hierarchy, not
			// only among siblings; the view must be an NTHViewPager or the cast fails.
			viewpager = (NTHViewPager) getRootView().findViewById(
					nthViewPagerId);
			setNthViewPager(viewpager);
		}
	}

	@Override
	public void onPagerAdapterChanged(NTHViewPager pager) {
		setAdapter(pager.getAdapter());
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
		// The index is stored unchecked; if it matches no dot, every dot is drawn unselected.
		current = position;

		invalidate();
	}

	public void setAdapter(PagerAdapter adapter) {
		mAdapter = adapter;

		if (mAdapter != null) {
			count = mAdapter.getCount();
		} else {
			count = 0;
		}

		// The count drives the measured width, so a new layout pass is needed.
		requestLayout();

		// With hideIfSingle, zero or one page makes the view GONE so it takes no space.
		if (hideIfSingle && count <= 1) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);

			// Matches the highlighted dot to the pager's current item without waiting for the next
			// selection event.
			onPageSelected(viewpager.getCurrentItem());
		}
	}

	public void setNthViewPager(NTHViewPager pager) {
		viewpager = pager;

		if (viewpager != null) {
			viewpager.addOnPageChangeListener(this);
			viewpager.addOnPagerAdapterChangedListeners(this);

			// Pulls the pager's current adapter right away, so linking after the adapter is set
			// still shows the right count.
			onPagerAdapterChanged(viewpager);
		}
	}

}
