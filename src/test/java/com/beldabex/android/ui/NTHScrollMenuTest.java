/*
 * Checks three custom widgets under Robolectric. For NTHScrollMenu and NTHViewPagerTab2, whose
 * RadioButton tabs sit in a RadioGroup held as their first child, the tests record what the
 * listeners hear and compare it with the checked labels as strings. NTHSlidingDrawer is checked
 * through animated open, close and toggle.
 */
package com.beldabex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NTHScrollMenuTest {

	/**
	 * JUnit makes a new instance of the class for each test, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Joins each tab's label followed by a space, with a star before the checked one, so a group
	 * with the second of two tabs checked gives "Tab 0 *Tab 1 ".
	 */
	private String labels(RadioGroup group) {
		String labels = "";
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton tab = (RadioButton) group.getChildAt(i);
			labels += (tab.isChecked() ? "*" : "") + tab.getText() + " ";
		}
		return labels;
	}

	@Test
	public void scrollMenuReportsTheFirstTabAtOnceThenTheTappedOne() {
		final List<Integer> heard = new ArrayList<Integer>();
		NTHScrollMenu menu = new NTHScrollMenu(activity);
		menu.setChannelListener(new NTHScrollMenu.ChannelSelected() {
			@Override
			public void onChannelSelected(int index) {
				heard.add(index);
			}
		});

		// Setting the channels reports index 0 straight away, before any tap; the tap on the third
		// tab then reports 2.
		menu.setChannels(Arrays.asList("News", "Sport", "Music"));
		RadioGroup group = (RadioGroup) menu.getChildAt(0);
		group.getChildAt(2).performClick();

		assertEquals("News Sport *Music ", labels(group));
		assertEquals("[0, 2]", heard.toString());
	}

	@Test
	public void tabsShowThePageTitlesAndReportTheTabChecked() {
		final List<Integer> heard = new ArrayList<Integer>();
		NTHViewPagerTab2 tabs = new NTHViewPagerTab2(activity, null);
		// The tabs are built from getCount and getPageTitle.
		tabs.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return false;
			}

			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "Tab " + position;
			}
		});
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the checked id back into a tab index, so the record does not rest on the
				// ids the tabs were given.
				heard.add(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		RadioGroup group = (RadioGroup) tabs.getChildAt(0);
		assertEquals("Tab 0 Tab 1 Tab 2 ", labels(group));

		// check(1) is heard as index 1, and the tap as 2.
		tabs.check(1);
		group.getChildAt(2).performClick();

		assertEquals("Tab 0 Tab 1 *Tab 2 ", labels(group));
		assertEquals("[1, 2]", heard.toString());
	}

	@Test
	public void slidingDrawerOpensClosesAndToggles() {
		// The attributes name the handle and content by id; the initializer adds children with
		// those ids and calls onFinishInflate itself, since nothing is inflated from XML.
		NTHSlidingDrawer drawer = new NTHSlidingDrawer(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.handle, "@android:id/button1")
				.addAttribute(android.R.attr.content, "@android:id/text1").build()) {
			{
				Button handle = new Button(activity);
				handle.setId(android.R.id.button1);
				addView(handle);
				TextView content = new TextView(activity);
				content.setId(android.R.id.text1);
				addView(content);
				onFinishInflate();
			}
		};
		activity.setContentView(drawer);
		// Runs the pending layout so the drawer has a size before it animates.
		shadowOf(Looper.getMainLooper()).idle();

		// Each animation gets one second of looper time to finish; toggling from closed opens the
		// drawer, and so does toggling again after a close.
		drawer.animateToggle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(drawer.isOpened());
		drawer.animateClose();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drawer.isOpened());
		drawer.animateToggle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(drawer.isOpened());
	}
}
