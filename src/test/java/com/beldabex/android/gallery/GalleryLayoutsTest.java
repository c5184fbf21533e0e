/*
 * Swaps the app's integer and bool resources to run the gallery under each layout index and a few
 * other settings. The test subclasses of the gallery, details and images activities return
 * resources that look in VALUES first. Gallery sends the details screen to Details, which sends
 * the images screen to Images, so the values hold along the whole path. Each test puts its values,
 * starts the gallery through gallery() and follows the screens it opens; VALUES is cleared before
 * every test.
 */
package com.beldabex.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.beldabex.android.app.GalleryActivity;
import com.beldabex.android.app.GalleryDetailsActivity;
import com.beldabex.android.app.GalleryImagesActivity;

/**
 * Each layout index's own way through the gallery, and the settings it rests on: the app's
 * activities, reading the integers and bools this test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryLayoutsTest extends GalleryTestBase {
	/**
	 * Resource id mapped to the value returned in its place: an Integer for integer ids, a Boolean
	 * for bool ids; a value of the wrong type fails with ClassCastException when read.
	 */
	static final Map<Integer, Object> VALUES = new HashMap<Integer, Object>();
	/**
	 * One wrapper per base Resources, so repeated getResources calls on the same base return the
	 * same object.
	 */
	static final Map<Resources, Resources> TUNED = new HashMap<Resources, Resources>();

	/** The app's resources with the values of VALUES in place of its own. */
	static Resources tuned(Resources base) {
		// Built once per base as a new Resources on the base's assets, metrics and configuration,
		// so anything not overridden still reads the app's own values.
		if (!TUNED.containsKey(base)) {
			TUNED.put(base, new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
				@Override
				public int getInteger(int id) {
					// Only ids present in VALUES are replaced; every other id falls through to the
					// app's value.
					return VALUES.containsKey(id) ? (Integer) VALUES.get(id) : super.getInteger(id);
				}

				@Override
				public boolean getBoolean(int id) {
					return VALUES.containsKey(id) ? (Boolean) VALUES.get(id) : super.getBoolean(id);
				}
			});
		}
		return TUNED.get(base);
	}

	public static class Gallery extends GalleryActivity {
		@Override
		public Resources getResources() {
			return tuned(super.getResources());
		}

		@Override
		protected Class<? extends Activity> getGalleryDetailsClass() {
			return Details.class;
		}
	}

	public static class Details extends GalleryDetailsActivity {
		@Override
		public Resources getResources() {
			return tuned(super.getResources());
		}

		@Override
		protected Class<? extends Activity> getGalleryImagesActivity() {
			return Images.class;
		}
	}

	public static class Images extends GalleryImagesActivity {
		@Override
		public Resources getResources() {
			return tuned(super.getResources());
		}
	}

	@Before
	public void reset() {
		// VALUES is static, so each test starts from the app's own settings.
		VALUES.clear();
	}

	static Activity gallery(int layoutIndex) throws Exception {
		// Put before start so the activity being created reads this layout index.
		VALUES.put(R.integer.gallery_layout_index, layoutIndex);
		return start(Gallery.class, new Intent());
	}

	/**
	 * Depth-first search, the view itself first and then its children in order; returns the first
	 * TextView whose whole text equals the given text, or null.
	 */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String barTitle(Activity activity) {
		// Text of the title view inside the custom action bar view, which layout 4 checks instead
		// of the bar's own title.
		return ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.action_bar_custom_view_with_text_title)).getText().toString();
	}

	@Test
	public void tabsChooseTheChannelIn2() throws Exception {
		Activity gallery = gallery(2);
		// Layout 2 chooses channels through a scrolling row of tabs; its channels menu item exists
		// but is hidden.
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_scroll_menu).getVisibility());
		assertFalse(shadowOf(gallery).getOptionsMenu().findItem(R.id.menu_gallery_fragment_channels).isVisible());
		withText(gallery.findViewById(R.id.gallery_scroll_menu), "City").performClick();
		settle();
		assertEquals("City", gallery.getActionBar().getTitle());
	}

	@Test
	public void listScreenIn3And6() throws Exception {
		for (int index : new int[] { 3, 6 }) {
			Activity gallery = gallery(index);
			// Layouts 3 and 6 list the galleries in a list view; the channels menu then picks the
			// third channel.
			assertEquals("Colours of the forest;A walk by the river;", GalleryTest.titles((AdapterView<?>) gallery.findViewById(R.id.gallery_listview)));
			shadowOf(gallery).clickMenuItem(R.id.menu_gallery_fragment_channels);
			clickItem(gallery, R.id.gallery_channel_list, 2);
			assertEquals("Festival", gallery.getActionBar().getTitle());
			clickItem(gallery, R.id.gallery_listview, 0);
			Activity details = follow(gallery);
			// The two layouts open details with different grids: 3 with gallery_details_gridview,
			// 6 with gallery_details2_gridview.
			assertTrue(details.findViewById(index == 3 ? R.id.gallery_details_gridview : R.id.gallery_details2_gridview) != null);
		}
	}

	@Test
	public void pagedChannelMenuAndTitledBarsIn4() throws Exception {
		VALUES.put(R.integer.navigation_row_element_count, 1);
		Activity gallery = gallery(4);
		assertEquals("Nature", barTitle(gallery));
		shadowOf(gallery).clickMenuItem(R.id.menu_gallery_fragment_channels);
		settle();
		ViewPager menu = (ViewPager) gallery.findViewById(R.id.home_navigation_list_viewpager);
		// three channels, two to a page
		assertEquals(2, menu.getAdapter().getCount());
		// The plain channel list is hidden, and the pager takes its place.
		assertEquals(View.GONE, gallery.findViewById(R.id.gallery_channel_list).getVisibility());
		withText(menu, "City").performClick();
		settle();
		assertEquals("City", barTitle(gallery));

		clickItem(gallery, R.id.gallery_gridview, 0);
		Activity images = follow(gallery);
		assertEquals("City", barTitle(images));
		// The left image in the images screen's bar closes that screen.
		images.getActionBar().getCustomView().findViewById(R.id.action_bar_custom_view_with_image2_left_image).performClick();
		assertTrue(images.isFinishing());
	}

	@Test
	public void noMenuAndToolbarOnTopIn5() throws Exception {
		Activity gallery = gallery(5);
		// Unlike layout 2, layout 5 has no channels menu item at all, only the tab row.
		assertNull(shadowOf(gallery).getOptionsMenu().findItem(R.id.menu_gallery_fragment_channels));
		withText(gallery.findViewById(R.id.gallery_scroll_menu), "City").performClick();
		settle();
		clickItem(gallery, R.id.gallery_gridview, 0);
		Activity images = follow(gallery);
		View toolbar = images.findViewById(R.id.gallery_images_toolbar);
		// The images toolbar sits at the top centre and has no title view; for the second City
		// gallery it is gone.
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) toolbar.getLayoutParams()).gravity);
		assertTrue(images.findViewById(R.id.gallery_images_title) == null);
		clickItem(gallery, R.id.gallery_gridview, 1);
		assertEquals(View.GONE, follow(gallery).findViewById(R.id.gallery_images_toolbar).getVisibility());
	}

	@Test
	public void fewerPicturesThanTheMinimumHideGalleriesAndChannels() throws Exception {
		VALUES.put(R.integer.gallery_min_images_count, 3);
		Activity gallery = gallery(1);
		// With a minimum of three pictures, Festival drops out of the channel list and the second
		// Nature gallery drops out of the grid.
		assertEquals("Nature;City;", GalleryTest.titles((AdapterView<?>) gallery.findViewById(R.id.gallery_channel_list)));
		assertEquals("Colours of the forest;", GalleryTest.titles((AdapterView<?>) gallery.findViewById(R.id.gallery_gridview)));
	}

	@Test
	public void slideshowSettingOpensTheImagesInsteadOfTheGrid() throws Exception {
		VALUES.put(R.bool.gallery_open_slideshow, true);
		// With slideshow on, tapping the first Festival gallery goes straight to Images and skips
		// Details.
		Activity images = GalleryTest.open(gallery(1), 2, 0);
		assertTrue(images instanceof Images);
		assertEquals("Festival", images.getActionBar().getTitle());
		// no position is passed: the first page, a video, plays
		assertEquals("http://localhost:18080/gallery/videos/parade.mp4",
				shadowOf((VideoView) images.findViewById(R.id.gallery_images_videoview)).getVideoURIString());
		// a video plays in landscape until an image is shown
		images = GalleryTest.open(gallery(1), 1, 0);
		View pager = images.findViewById(R.id.gallery_images_imagegallery);
		// A left-to-right drag on the first page, which holds a video, stays there in landscape;
		// the drag back the other way moves to the image on page 1 and releases the orientation.
		drag(pager, pager.getWidth() * 0.2f, pager.getWidth() * 0.8f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, images.getRequestedOrientation());
		drag(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.2f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, images.getRequestedOrientation());
		// an article that is not there opens no page
		Intent missing = new Intent().putExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID, "gone")
				.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, "1").putExtra(GalleryActivityAbstract.EXTRA_PICTURE_POSITION, 0);
		// Started directly with an Intent that names an article the holders don't have.
		images = start(Images.class, missing);
		assertEquals(0, ((ViewPager) images.findViewById(R.id.gallery_images_imagegallery)).getAdapter().getCount());
		// and shares nothing
		shadowOf(images).clickMenuItem(R.id.menu_gallery_details);
		settle();
		images.findViewById(R.id.news_share_button_mail).performClick();
		// The mail button starts nothing when there is no page to share.
		assertNull(shadowOf(images).getNextStartedActivity());
	}

	@Test
	public void withoutImageSharingTheLinkIsPosted() throws Exception {
		// With image sharing off, the posted text is the gallery title, a dash and the picture's
		// URL.
		VALUES.put(R.bool.gallery_share_images, false);
		Activity images = GalleryTest.open(gallery(1), 0, 0);
		shadowOf(images).clickMenuItem(R.id.menu_gallery_details);
		settle();
		images.findViewById(R.id.news_share_button_twitter).performClick();
		settle();
		assertEquals("TWITTER: Colours of the forest - http://localhost:18080/gallery/images/1.png", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingWhileDownloadsRunIn1And3() throws Exception {
		// No assertions: the test passes if destroying the gallery while its downloads run throws
		// nothing once the pending work is settled.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		for (int index : new int[] { 1, 3 }) {
			VALUES.put(R.integer.gallery_layout_index, index);
			// before the channels arrive
			Robolectric.buildActivity(Gallery.class, new Intent()).create().destroy();
			settle();
			// while a shake downloads the channel again
			ActivityController<Gallery> controller = Robolectric.buildActivity(Gallery.class, new Intent()).setup();
			settle();
			// An acceleration of 40 along x on top of 9.8 along z, far above rest, registers as a
			// shake and starts a new download.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 40, 0, 9.8f }).build());
			// Torn down at once, while that download is still running.
			controller.pause().stop().destroy();
			settle();
		}
	}
}
