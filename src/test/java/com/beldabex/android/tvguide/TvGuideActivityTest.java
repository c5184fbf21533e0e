/*
 * Drives TvGuideActivity, TvGuideDetailsActivity and TvGuideDao under Robolectric against a
 * FeedServer that serves XML written for each test into a temporary folder. setUp clears two
 * static singletons, writes a channel list and the day feeds it points at, and only then starts
 * the server, which tearDown stops. Screens are opened through start, which returns only after
 * settle has given background downloads real time and run the main looper's posts, so assertions
 * read views built from the fetched feeds. Expected dates come from day with the same offsets the
 * feeds were written with, so the tests hold on whatever day they run.
 */
package com.beldabex.android.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldabex.android.app.TvGuideActivity;
import com.beldabex.android.stubs.FeedServer;
import com.beldabex.android.tvguide.dao.TvGuideDao;
import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;

/** What the TV guide does, through its activities and dao, with feeds dated around today. */
@RunWith(RobolectricTestRunner.class)
public class TvGuideActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Replaced in the cache test by a server on an empty folder; tearDown stops whichever server
	 * the field holds last.
	 */
	private FeedServer server;

	@Before
	public void setUp() throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// a new dao and file manager for each test's application
		for (java.lang.reflect.Field single : new java.lang.reflect.Field[] { TvGuideDao.class.getDeclaredField("dao"),
				FileManager.class.getDeclaredField("instance") }) {
			// setAccessible allows writing the field whatever its visibility, and set(null, null)
			// clears it as a static field, so the next lookup builds a fresh object for this
			// test's application instead of carrying state over from an earlier test.
			single.setAccessible(true);
			single.set(null, null);
		}
		// The feeds sit in a tvguide subfolder because the server serves the temporary root and
		// every URL below goes through /tvguide/; write depends on this folder already existing.
		File dir = tmp.newFolder("tvguide");
		// One image file serves both as each channel's logo and as each show's image, requested as
		// l.png.
		Files.copy(new File("stubs/feeds/tvguide/img/c1.png").toPath(), new File(dir, "l.png").toPath());
		String base = "http://localhost:" + FeedServer.PORT + "/tvguide/";
		// a: yesterday to tomorrow, shows on the hour and eight at 23:59 (rows below any current one);
		// b: two past days; a2 and a3 widen the strip
		String channels = "";
		// Only the first letter of the id picks the feed, so a, a2 and a3 all load a.xml while b
		// loads b.xml; the four channels give the strip four buttons.
		for (String id : "a b a2 a3".split(" ")) {
			channels += "<channel><id>" + id + "</id><title>" + id + "</title><url>" + base + id.charAt(0)
					+ ".xml</url><logo_mdpi>" + base + "l.png</logo_mdpi></channel>";
		}
		write("channels.xml", "<channels>" + channels + "</channels>");
		// Offsets -1 to 1 write three dates into a.xml, and -3 to -2 write two into b.xml, with 32
		// shows on each.
		write("a.xml", days("a", base, -1, 1));
		write("b.xml", days("b", base, -3, -2));
		// Started last, so every file is on disk before the first request can arrive.
		server = FeedServer.start(tmp.getRoot());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Writes one date element for each day offset from from to to, inclusive, each with 32
	 * programs with ids 0 to 31: ids 0 to 23 start on their hour, "00:00" to "23:00", and ids 24
	 * to 31 all start at "23:59". Title, type and episode description are name plus id, "y" plus
	 * id and "e" plus id, so days("a", base, -1, 1) gives 96 programs, titled a0 to a31 on each of
	 * its three days.
	 */
	private String days(String name, String base, int from, int to) {
		String xml = "<tvguide>";
		for (int d = from; d <= to; d++) {
			xml += "<date value=\"" + day(d, "yyyy-MM-dd") + "\">";
			for (int i = 0; i < 32; i++) {
				xml += "<program><id>" + i + "</id><time>" + (i < 24 ? String.format("%02d:00", i) : "23:59")
						+ "</time><title>" + name + i + "</title><type>y" + i + "</type><image>" + base
						+ "l.png</image><show><episode><description>e" + i + "</description></episode></show></program>";
			}
			xml += "</date>";
		}
		return xml + "</tvguide>";
	}

	/**
	 * Writes into the tvguide subfolder, which setUp must already have created; a later call
	 * replaces the file, as the slow-fetch test does with channels.xml.
	 */
	private void write(String name, String text) throws Exception {
		FileWriter out = new FileWriter(new File(tmp.getRoot(), "tvguide/" + name));
		out.write(text);
		out.close();
	}

	/**
	 * Shifts today by offset calendar days in the default time zone and formats with English
	 * names, so "EEEE d.M." gives the full weekday and then the day and month numbers without
	 * padding, each followed by a dot; "EEE" gives the short weekday.
	 */
	private static String day(int offset, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat(format, Locale.ENGLISH).format(c.getTime());
	}

	/**
	 * Each of fifteen rounds advances the emulated main looper 100 ms, running the posts that are
	 * due, and then sleeps 100 ms of real time so download threads can reach the server; anything
	 * slower than about 1.5 s is still pending when the assertions run.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/**
	 * setup takes the activity through create, start and resume; a null intent is how the tests
	 * open the guide itself.
	 */
	private static <T extends Activity> T start(Class<T> type, android.content.Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Throws NullPointerException when no view in the window has the id, and ClassCastException
	 * when that view is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
	}

	private static View view(Activity activity, int id) {
		return activity.findViewById(id);
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.tvguide_program_list);
	}

	private static void click(Activity activity, int id) throws Exception {
		view(activity, id).performClick();
		settle();
	}

	/**
	 * The action bar shows today's full date, and the strip holds one button per channel with its
	 * logo as the top compound drawable. The list holds one day of a.xml, starting with show a0.
	 */
	@Test
	public void opensOnTodayWithChannelStripAndFirstChannel() throws Exception {
		Activity guide = start(TvGuideActivity.class, null);
		assertEquals(day(0, "EEEE d.M."), text(guide, R.id.action_bar_custom_view_with_text_title));
		assertEquals("TV guide", text(guide, R.id.action_bar_custom_view_with_text_subtitle));
		ViewGroup strip = (ViewGroup) view(guide, R.id.source_container);
		assertEquals(4, strip.getChildCount());
		assertEquals("a", ((Button) strip.getChildAt(0)).getText());
		assertNotNull(((Button) strip.getChildAt(0)).getCompoundDrawables()[1]);
		assertEquals(32, list(guide).getCount());
		assertEquals("a0", ((TvGuideShowDto) list(guide).getItemAtPosition(0)).getTitle());
	}

	/**
	 * b.xml ends two days ago, so choosing b opens on that last day and leaves no later day for
	 * the right arrow.
	 */
	@Test
	public void choosingAnotherChannelLoadsItsProgramsOnItsLastDay() throws Exception {
		Activity guide = start(TvGuideActivity.class, null);
		click(guide, R.id.pickerDrop);
		assertEquals(View.VISIBLE, view(guide, R.id.pickerButtons).getVisibility());
		((ViewGroup) view(guide, R.id.source_container)).getChildAt(1).performClick();
		settle();
		assertEquals(View.GONE, view(guide, R.id.pickerButtons).getVisibility());
		assertEquals("b0", ((TvGuideShowDto) list(guide).getItemAtPosition(0)).getTitle());
		assertEquals(day(-2, "EEEE d.M."), text(guide, R.id.action_bar_custom_view_with_text_title));
		assertEquals(View.INVISIBLE, view(guide, R.id.pickerRightArrow).getVisibility());
	}

	/**
	 * b's URL is pointed at a bare ServerSocket so that its fetch can be held open while a2 is
	 * chosen; the replaced text matches only b's URL, since the other channels and the logos go
	 * through /tvguide/a or /tvguide/l.
	 */
	@Test
	public void aSlowerEarlierChannelFetchLeavesTheLaterChoiceShown() throws Exception {
		ServerSocket slow = new ServerSocket(0);
		String channels = new String(Files.readAllBytes(new File(tmp.getRoot(), "tvguide/channels.xml").toPath()));
		write("channels.xml", channels.replace(FeedServer.PORT + "/tvguide/b", slow.getLocalPort() + "/b"));
		Activity guide = start(TvGuideActivity.class, null);
		ViewGroup strip = (ViewGroup) view(guide, R.id.source_container);
		strip.getChildAt(1).performClick();
		// accept waits until the app has opened b's request, so the next click lands while that
		// fetch is still pending.
		Socket b = slow.accept();
		strip.getChildAt(2).performClick();
		settle();
		BufferedReader request = new BufferedReader(new InputStreamReader(b.getInputStream()));
		// Reads up to the blank line that ends the request headers before answering.
		while (!request.readLine().isEmpty()) {
		}
		// A reply in HTTP/1.0 with no length ends its body when the socket closes at the next
		// line.
		b.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + days("b", "", -3, -2)).getBytes());
		b.close();
		settle();
		slow.close();
		// a2 loads a.xml, so a0 here shows that b's late reply did not replace the later choice.
		assertEquals("a0", ((TvGuideShowDto) list(guide).getItemAtPosition(0)).getTitle());
	}

	@Test
	public void arrowsStepDaysAndHideAtEitherEnd() throws Exception {
		// a.xml spans yesterday to tomorrow, so one step right and two steps left reach each end,
		// where the arrow that would leave the feed hides.
		Activity guide = start(TvGuideActivity.class, null);
		assertEquals(day(-1, "EEE d.M."), text(guide, R.id.pickerLeftArrow));
		click(guide, R.id.pickerRightArrow);
		assertEquals(day(1, "EEEE d.M."), text(guide, R.id.action_bar_custom_view_with_text_title));
		assertEquals(View.INVISIBLE, view(guide, R.id.pickerRightArrow).getVisibility());
		click(guide, R.id.pickerLeftArrow);
		click(guide, R.id.pickerLeftArrow);
		assertEquals(day(-1, "EEEE d.M."), text(guide, R.id.action_bar_custom_view_with_text_title));
		assertEquals(View.INVISIBLE, view(guide, R.id.pickerLeftArrow).getVisibility());
		assertEquals(day(0, "EEE d.M."), text(guide, R.id.pickerRightArrow));
	}

	/**
	 * Rows 0 to 23 start on their hours, so the current hour's row is the show now running: it
	 * sits first on screen and is disabled as already started, while the next row is enabled.
	 */
	@Test
	public void todayScrollsToTheCurrentShowAndDisablesStartedOnes() throws Exception {
		ListView list = list(start(TvGuideActivity.class, null));
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		assertEquals(hour, list.getFirstVisiblePosition());
		assertEquals(false, list.getChildAt(0).isEnabled());
		assertEquals(true, list.getChildAt(1).isEnabled());
	}

	/**
	 * Opens the guide, clicks the row at position in today's list for a, and starts the details
	 * screen from the intent that the guide sent.
	 */
	private Activity details(int position) throws Exception {
		Activity guide = start(TvGuideActivity.class, null);
		ListView list = list(guide);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		return start(TvGuideDetailsActivity.class, shadowOf(guide).getNextStartedActivity());
	}

	/**
	 * Position 0 is today's first show at 00:00, so it has no previous show and its left arrow
	 * hides; position 31 is the day's last, so its right arrow hides.
	 */
	@Test
	public void detailsShowTheShowAndStepToItsNeighbours() throws Exception {
		Activity details = details(0);
		assertEquals(day(0, "EEEE d.M.") + " 00:00", text(details, R.id.tvguide_details_date));
		assertEquals("a0", text(details, R.id.tvguide_details_title));
		assertEquals("y0", text(details, R.id.tvguide_details_subtitle));
		assertEquals("e0", text(details, R.id.tvguide_details_episode));
		assertNotNull(((android.widget.ImageView) view(details, R.id.tvguide_details_image)).getDrawable());
		assertEquals(View.INVISIBLE, view(details, R.id.pickerLeftArrow).getVisibility());
		click(details, R.id.pickerRightArrow);
		assertEquals("a1", text(details, R.id.tvguide_details_title));
		assertEquals(View.VISIBLE, view(details, R.id.pickerLeftArrow).getVisibility());
		assertEquals(View.INVISIBLE, view(details(31), R.id.pickerRightArrow).getVisibility());
	}

	@Test
	public void scrollbarShowsWhileTheStripScrollsAndHidesASecondLater() throws Exception {
		// The scrollbar appears when the scroller moves, and it must hide within the 1000 ms that
		// the looper is advanced afterwards.
		Activity guide = start(TvGuideActivity.class, null);
		click(guide, R.id.pickerDrop);
		View scrollbar = view(guide, R.id.source_scrollbar);
		assertEquals(View.INVISIBLE, scrollbar.getVisibility());
		view(guide, R.id.source_scroller).scrollTo(50, 0);
		assertEquals(View.VISIBLE, scrollbar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.INVISIBLE, scrollbar.getVisibility());
	}

	@Test
	public void unreachableChannelListLeavesAnEmptyGuideAndCachedFeedsServeHalfAnHour() throws Exception {
		// This first start fetches the feeds and leaves files in the cache directory. With the
		// server now on an empty folder, the second start still shows 32 shows from those files.
		// Backdating each file by 31 minutes makes it too old, so the third start has neither
		// feeds nor cache and shows the empty view with no channels.
		Activity guide = start(TvGuideActivity.class, null);
		server.stop();
		server = FeedServer.start(tmp.newFolder());
		assertEquals(32, list(start(TvGuideActivity.class, null)).getCount());
		for (File file : guide.getCacheDir().listFiles()) {
			file.setLastModified(System.currentTimeMillis() - 31 * 60 * 1000);
		}
		guide = start(TvGuideActivity.class, null);
		assertEquals(0, list(guide).getCount());
		assertEquals(0, ((ViewGroup) view(guide, R.id.source_container)).getChildCount());
		assertEquals(View.VISIBLE, view(guide, android.R.id.empty).getVisibility());
	}

	/**
	 * getPrograms("b") returns b.xml's dates in order with their shows. A show is found by id,
	 * time and program id: show 0 is found at "00:00" but not at "01:00". Neighbours are adjacent
	 * shows of the same day: show 0 has none before it, show 31 at "23:59" has show 30 before it
	 * and none after, and show 0 of the second date has none before it, although the first date
	 * precedes it.
	 */
	@Test
	public void daoFindsShowsAndTheirNeighboursWithinADay() throws Exception {
		TvGuideDao dao = TvGuideDao.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		dao.getChannels();
		List<TvGuideChannelDto> days = dao.getPrograms("b");
		List<TvGuideShowDto> first = days.get(0).getProgramDetails();
		TvGuideShowDto show = first.get(0);
		assertSame(show, dao.getProgramDetailsByProgramId(show.getId(), "00:00", show.getProgramId()));
		assertNull(dao.getProgramDetailsByProgramId(show.getId(), "01:00", show.getProgramId()));
		assertNull(dao.getPrevProgramDetails(show.getId(), "00:00", show.getProgramId()));
		assertSame(first.get(1), dao.getNextProgramDetails(show.getId(), "00:00", show.getProgramId()));
		show = first.get(31);
		assertSame(first.get(30), dao.getPrevProgramDetails(show.getId(), "23:59", show.getProgramId()));
		assertNull(dao.getNextProgramDetails(show.getId(), "23:59", show.getProgramId()));
		show = days.get(1).getProgramDetails().get(0);
		assertNull(dao.getPrevProgramDetails(show.getId(), "00:00", show.getProgramId()));
	}
}
