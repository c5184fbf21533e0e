/*
 * Drives the stock GalleryActivity through the sample feeds served from stubs/feeds. It covers
 * choosing channels from the list and the sliding drawer, opening a gallery at the right picture
 * or its grid, and the images screen's bars, videos and embedded pages. It also covers the share
 * panel and a start with no network. open() is the common path: it opens the channels menu, taps a
 * channel, taps a gallery and returns the activity that tap started. titles and open are also used
 * by GalleryLayoutsTest.
 */
package com.beldabex.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldabex.android.app.GalleryActivity;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.stubs.FeedServer;
import com.beldabex.android.ui.NTHSlidingDrawer;

/** What the gallery does, through the app's activities and the sample feeds. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends GalleryTestBase {

	/**
	 * Joins the title of every adapter item, each followed by a semicolon, so three channels give
	 * Nature;City;Festival; and an empty adapter gives an empty string. Items that aren't
	 * TextViews are searched for their gallery_item_title child.
	 */
	static String titles(AdapterView<?> list) {
		String titles = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			titles += ((TextView) (item instanceof TextView ? item : item.findViewById(R.id.gallery_item_title))).getText() + ";";
		}
		return titles;
	}

	static Activity gallery() throws Exception {
		// Starts the app's own activity, so the app's own resource values apply.
		return start(GalleryActivity.class, new Intent());
	}

	@Test
	public void opensOnTheFirstChannelListingThoseWithPictures() throws Exception {
		Activity gallery = gallery();
		// Three channels are listed, and the first, Nature, is chosen with its two galleries.
		assertEquals("Nature;City;Festival;", titles((AdapterView<?>) gallery.findViewById(R.id.gallery_channel_list)));
		assertEquals("Colours of the forest;A walk by the river;", titles((AdapterView<?>) gallery.findViewById(R.id.gallery_gridview)));
		assertEquals("Nature", gallery.getActionBar().getTitle());
		assertTrue(gallery.findViewById(R.id.gallery_mas_layout) instanceof MASLayout);
	}

	@Test
	public void aFirstChannelWhoseFeedIsNotServedIsLeftOut() throws Exception {
		// Copies the stub feed tree without nature.xml and serves the copy instead, so the first
		// channel's feed is not found.
		Path stubs = Paths.get("stubs/feeds");
		Path feeds = Files.createTempDirectory("feeds");
		try (Stream<Path> files = Files.walk(stubs)) {
			// Files.walk visits a directory before what it holds, so each directory is copied, as
			// an empty one, before its files; the root resolves to the temp directory itself,
			// which REPLACE_EXISTING overwrites while it is still empty.
			for (Path file : (Iterable<Path>) files::iterator) {
				if (!file.endsWith("nature.xml")) {
					Files.copy(file, feeds.resolve(stubs.relativize(file)), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// The inherited server is replaced by one serving the copy.
		server.stop();
		server = FeedServer.start(feeds.toFile());
		Activity gallery = gallery();
		// Nature is left out, and City becomes the first and chosen channel.
		assertEquals("City;Festival;", titles((AdapterView<?>) gallery.findViewById(R.id.gallery_channel_list)));
		assertEquals("The harbour at dusk;The old town hall;", titles((AdapterView<?>) gallery.findViewById(R.id.gallery_gridview)));
		assertEquals("City", gallery.getActionBar().getTitle());
	}

	@Test
	public void drawerChoosesAChannel() throws Exception {
		Activity gallery = gallery();
		NTHSlidingDrawer slider = (NTHSlidingDrawer) gallery.findViewById(R.id.gallery_slider);
		shadowOf(gallery).clickMenuItem(R.id.menu_gallery_fragment_channels);
		settle();
		// The channels menu item opens the drawer, and choosing a channel closes it.
		assertTrue(slider.isOpened());
		clickItem(gallery, R.id.gallery_channel_list, 1);
		assertFalse(slider.isOpened());
		assertEquals("City", gallery.getActionBar().getTitle());
		assertEquals("The harbour at dusk;The old town hall;", titles((AdapterView<?>) gallery.findViewById(R.id.gallery_gridview)));
	}

	@Test
	public void shakeDownloadsTheChannelAgain() throws Exception {
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		gallery();
		// Keeps the list instance held for channel 1 before the shake.
		Object before = GalleriesResultHolder.getNewsByChannelId("1");
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 40, 0, 9.8f }).build());
		settle();
		// The shake downloads again and puts a new list in place of the old one.
		assertNotSame(before, GalleriesResultHolder.getNewsByChannelId("1"));
		assertNotNull(GalleriesResultHolder.getNewsByChannelId("1"));
	}

	/**
	 * Channel and item are positions in the channel list and the gallery grid; returns the
	 * activity the gallery tap started.
	 */
	static Activity open(Activity gallery, int channel, int item) throws Exception {
		shadowOf(gallery).clickMenuItem(R.id.menu_gallery_fragment_channels);
		clickItem(gallery, R.id.gallery_channel_list, channel);
		clickItem(gallery, R.id.gallery_gridview, item);
		return follow(gallery);
	}

	static int position(Activity images) {
		// Index of the page the images pager shows.
		return ((android.support.v4.view.ViewPager) images.findViewById(R.id.gallery_images_imagegallery)).getCurrentItem();
	}

	@Test
	public void tappedGalleryOpensAtItsFirstPictureOrItsGrid() throws Exception {
		Activity gallery = gallery();
		// the first image comes after a video; a single picture opens at 0
		assertEquals(1, position(open(gallery, 1, 0)));
		assertEquals(0, position(open(gallery, 1, 1)));
		// videos only: the grid of the gallery, whose cell opens that video
		Activity details = open(gallery, 2, 0);
		assertEquals("Festival films", ((TextView) details.findViewById(R.id.gallery_details_title)).getText());
		// Cell 1 of the video grid opens the images screen at page 1.
		clickItem(details, R.id.gallery_details_gridview, 1);
		assertEquals(1, position(follow(details)));
	}

	@Test
	public void imagesScreenPagesHidesItsBarsAndPlaysVideos() throws Exception {
		Activity images = open(gallery(), 0, 0);
		View pager = images.findViewById(R.id.gallery_images_imagegallery);
		// A drag with no travel acts as a tap: it hides the action bar and turns on full screen.
		drag(pager, 100, 100);
		assertFalse(images.getActionBar().isShowing());
		assertTrue((images.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The main looper runs one second on before the second tap, which shows the bar again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drag(pager, 100, 100);
		assertTrue(images.getActionBar().isShowing());
		// Right to left across most of the width moves to the next page, whose title, Blue, shows
		// in the indicator's second child.
		drag(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.2f);
		assertEquals(1, position(images));
		TextView shown = (TextView) ((ViewGroup) images.findViewById(R.id.gallery_images_titleindicator)).getChildAt(1);
		assertEquals("Blue", shown.getText());

		Activity gallery = gallery();
		Activity details = open(gallery, 2, 0);
		clickItem(details, R.id.gallery_details_gridview, 0);
		Activity video = follow(details);
		assertEquals(View.VISIBLE, video.findViewById(R.id.gallery_images_videoview).getVisibility());
		assertEquals("http://localhost:18080/gallery/videos/parade.mp4",
				shadowOf((android.widget.VideoView) video.findViewById(R.id.gallery_images_videoview)).getVideoURIString());
		// a stream that breaks and can't be opened again is left unstarted
		MediaPlayer player = new MediaPlayer();
		ShadowMediaPlayer.addException(DataSource.toDataSource(video, Uri.parse("http://localhost:18080/gallery/videos/parade.mp4")), new IOException());
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		assertTrue(shadowOf((android.widget.VideoView) video.findViewById(R.id.gallery_images_videoview)).getOnErrorListener().onError(player, 1, 0));

		clickItem(details, R.id.gallery_details_gridview, 1);
		Activity embed = follow(details);
		WebView web = (WebView) embed.findViewById(R.id.gallery_images_webview);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://localhost:18080/gallery/embed/concert.html", shadowOf(web).getLastLoadedUrl());
		// With web history to go back through, the home item steps back inside the web view.
		shadowOf(web).setCanGoBack(true);
		shadowOf(embed).clickMenuItem(android.R.id.home);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void sharePanelMailsPostsAndCloses() throws Exception {
		Activity images = open(gallery(), 0, 0);
		shadowOf(images).clickMenuItem(R.id.menu_gallery_details);
		settle();
		images.findViewById(R.id.news_share_button_mail).performClick();
		// Mail starts a chooser whose wrapped SEND intent carries the picture's URL as text and an
		// attached stream.
		Intent mail = shadowOf(images).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("http://localhost:18080/gallery/images/1.png", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
		settle();
		// The panel is closed once the mail has been sent.
		assertTrue(images.findViewById(R.id.news_share_button_mail) == null);

		shadowOf(images).clickMenuItem(R.id.menu_gallery_details);
		settle();
		images.findViewById(R.id.news_share_button_twitter).performClick();
		settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("TWITTER: Colours of the forest"));

		shadowOf(images).clickMenuItem(R.id.menu_gallery_details);
		settle();
		images.findViewById(R.id.news_share_button_close).performClick();
		settle();
		assertTrue(images.findViewById(R.id.news_share_button_close) == null);
	}

	@Test
	public void offlineShowsTheErrorAndTheKeptFeeds() throws Exception {
		Activity online = gallery();
		// a channel whose kept feed is gone fails, and the others are still listed
		String radio = String.format("%x", new BigInteger(1, "http://localhost:18080/gallery/radio.xml".getBytes()));
		assertTrue(new File(ApplicationUtil.getExternalStorage(online), radio).delete());
		// Emptying the holders keeps the next start from reusing what the online run loaded.
		GalleriesResultHolder.clear();
		GalleryChannelsResultHolder.clear();
		ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the gallery has only the kept copies to read.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Cleared so that the latest toast is the one this start shows.
		ShadowToast.reset();
		Activity gallery = gallery();
		TextView error = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.image_toast_text);
		// The channel whose copy was deleted fails, which brings the download error toast.
		assertEquals(gallery.getString(R.string.gallery_error_download), error.getText());
		assertEquals("Nature;City;Festival;", titles((AdapterView<?>) gallery.findViewById(R.id.gallery_channel_list)));
		assertEquals("Colours of the forest;A walk by the river;", titles((AdapterView<?>) gallery.findViewById(R.id.gallery_gridview)));
		// The holder keeps all four channels from the kept channel list, while only the three with
		// pictures are listed.
		List<ChannelDto> channels = GalleryChannelsResultHolder.getItemsByUrl(gallery.getString(R.string.url_gallery_channel));
		assertEquals(4, channels.size());
	}
}
