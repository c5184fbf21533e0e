/*
 * Exercises NTHViewPager, its height-wrapping variant, ImageGallery and the three page indicators,
 * with Pages as the adapter throughout. Tests either call a pager directly and read what its
 * listeners record, or set the views as the activity's content and idle the main looper so layout
 * runs before sizes, positions or pixels are read. GraphicsMode NATIVE makes Robolectric really
 * draw, which the indicator test needs to read dot colours from a bitmap.
 */
package com.beldabex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.beldabex.android.ui.imagegallery.ImageGallery;
import com.beldabex.android.ui.imagegallery.ImageGalleryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NTHViewPagerTest {

	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Pages "Page i", 40 + 20 * i px high, titled "Title i". */
	private class Pages extends ImageGalleryAdapter {
		private int count;

		Pages(int count) {
			this.count = count;
		}

		@Override
		public View getView(int position) {
			TextView v = new TextView(activity);
			v.setText("Page " + position);
			v.setHeight(40 + 20 * position);
			return v;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "Title " + position;
		}
	}

	/**
	 * Records the name and position on page selection only; scroll callbacks keep the base class's
	 * empty behaviour and record nothing.
	 */
	private ViewPager.OnPageChangeListener listener(final String name, final List<String> heard) {
		return new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				heard.add(name + " " + position);
			}
		};
	}

	@Test
	public void pagerTellsEveryListenerOfPagesAndAdapter() {
		final List<String> heard = new ArrayList<String>();
		NTHViewPager pager = new NTHViewPager(activity);
		pager.addOnPageChangeListener(listener("a", heard));
		pager.addOnPageChangeListener(listener("b", heard));
		pager.addOnPagerAdapterChangedListeners(new NTHViewPager.OnPagerAdapterChangedListener() {
			@Override
			public void onPagerAdapterChanged(NTHViewPager p) {
				heard.add("adapter " + p.getAdapter().getCount());
			}
		});

		pager.setAdapter(new Pages(3));
		pager.setCurrentItem(2);

		// Sorting drops the order in which listeners are told, which the test does not fix;
		// setCurrentItem(2) must reach both page listeners, and setAdapter must reach the adapter
		// listener with the new count.
		Collections.sort(heard);
		assertEquals("[a 2, adapter 3, b 2]", heard.toString());
	}

	/**
	 * Puts a three-page pager on screen, then feeds it one drag with events 20 ms apart, from x
	 * 400 to 50 at y 100 (down, three moves, up), and returns the page it ends on.
	 */
	private int swipe(NTHViewPager pager) {
		pager.setAdapter(new Pages(3));
		activity.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();
		float[] xs = { 400, 350, 250, 150, 50 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, action, xs[i], 100, 0));
		}
		return pager.getCurrentItem();
	}

	@Test
	public void swipeTurnsThePageUnlessTouchScrollIsOff() {
		// A 350 px leftward drag turns to page 1 by default; with touchScroll false the pager
		// stays on page 0.
		assertEquals(1, swipe(new NTHViewPager(activity)));
		assertEquals(0, swipe(new NTHViewPager(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.touchScroll, "false").build())));
	}

	@Test
	public void heightWrappingPagerTakesTheHeightOfItsPages() {
		NTHHeightWrappingViewPager pager = new NTHHeightWrappingViewPager(activity, null);
		pager.setAdapter(new Pages(3));
		activity.setContentView(pager, new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Page 0 is 40 px high and page 1 is 60 px, so a height of 60 means the pager wraps page
		// 1's height rather than only the current page's, at the 480 px width given.
		shadowOf(Looper.getMainLooper()).idle();

		// pages 0 and 1 are built around the current one
		assertEquals(60, pager.getHeight());
	}

	@Test
	public void imageGalleryPagesThroughTheAdaptersViews() {
		ImageGallery gallery = new ImageGallery(activity, null);
		gallery.setAdapter(new Pages(4));
		activity.setContentView(gallery);
		// false jumps without a scroll animation, so one idle is enough to lay out the result.
		gallery.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();

		List<String> shown = new ArrayList<String>();
		// The children are pages 2 and 3, the neighbours of page 3 with no page 4 to build; the
		// page whose left edge equals the scroll offset is the one on screen and gets the star,
		// and sorting removes any dependence on child order.
		for (int i = 0; i < gallery.getChildCount(); i++) {
			TextView page = (TextView) gallery.getChildAt(i);
			shown.add((page.getLeft() == gallery.getScrollX() ? "*" : "") + page.getText());
		}
		Collections.sort(shown);
		assertEquals("[*Page 3, Page 2]", shown.toString());
	}

	/** The texts of both views of a switcher (Robolectric keeps its own count of the one shown). */
	private String texts(TextSwitcher switcher) {
		return ((TextView) switcher.getChildAt(0)).getText() + "|" + ((TextView) switcher.getChildAt(1)).getText();
	}

	@Test
	public void indicatorsBoundByIdFollowThePager() {
		// Each indicator finds its pager through the id in nthViewPagerId; they are built before
		// the pager exists and are added above it, so they can only bind once they are in the same
		// layout.
		AttributeSet bound = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.nthViewPagerId, "@android:id/list").build();
		NTHViewPagerIndicator dots = new NTHViewPagerIndicator(activity, bound);
		NTHViewPagerNumberIndicator number = new NTHViewPagerNumberIndicator(activity, bound);
		NTHViewPagerTitleIndicator title = new NTHViewPagerTitleIndicator(activity, bound);
		NTHViewPager pager = new NTHViewPager(activity);
		pager.setId(android.R.id.list);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(dots, new LinearLayout.LayoutParams(-2, -2));
		layout.addView(number);
		layout.addView(title);
		layout.addView(pager);
		activity.setContentView(layout);

		pager.setAdapter(new Pages(4));
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();

		// The number counts from one, so item 2 of 4 shows "3 / 4"; texts reads both switcher
		// children because either may hold the current text.
		assertTrue(texts(number), texts(number).contains("3 / 4"));
		assertTrue(texts(title), texts(title).contains("Title 2"));
		// four 10px dots 5px apart, the third one selected
		assertEquals(55, dots.getWidth());
		assertEquals(10, dots.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(55, 10, Bitmap.Config.ARGB_8888);
		dots.draw(new Canvas(bitmap));
		String colours = "";
		// Samples the centre of each dot at x 5, 20, 35 and 50, y 5, since dot k spans 15k to 15k
		// + 10; only the third colour differs, as the selected dot.
		for (int x = 5; x < 55; x += 15) {
			colours += Integer.toHexString(bitmap.getPixel(x, 5)) + " ";
		}
		assertEquals("ffbbbbbb ffbbbbbb ff0099cc ffbbbbbb ", colours);
	}

	@Test
	public void indicatorsHideForASinglePageOrNoneUnlessToldNotTo() {
		NTHViewPager pager = new NTHViewPager(activity);
		NTHViewPagerIndicator dots = new NTHViewPagerIndicator(activity);
		NTHViewPagerIndicator allDots = new NTHViewPagerIndicator(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.hideIfSingle, "false").build());
		NTHViewPagerNumberIndicator number = new NTHViewPagerNumberIndicator(activity);
		dots.setNthViewPager(pager);
		allDots.setNthViewPager(pager);
		number.setNthViewPager(pager);

		// no adapter: no dots, the number as it was
		assertEquals(View.GONE, dots.getVisibility());
		assertEquals(View.VISIBLE, allDots.getVisibility());
		assertEquals(View.VISIBLE, number.getVisibility());
		// Zero measure specs are UNSPECIFIED with no size; with no pages, the dots take no width.
		allDots.measure(0, 0);
		assertEquals(0, allDots.getMeasuredWidth());

		// One page hides the default dots and the number, while hideIfSingle false keeps allDots;
		// two pages show both.
		pager.setAdapter(new Pages(1));
		assertEquals(View.GONE, dots.getVisibility());
		assertEquals(View.VISIBLE, allDots.getVisibility());
		assertEquals(View.GONE, number.getVisibility());

		pager.setAdapter(new Pages(2));
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(View.VISIBLE, number.getVisibility());
	}
}
