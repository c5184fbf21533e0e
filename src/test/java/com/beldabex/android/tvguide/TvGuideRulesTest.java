/*
 * Checks TvGuideChannelParser on a hand-written feed, and checks how TvGuideAdapter binds rows
 * whose start times lie around now, without starting any activity.
 */
package com.beldabex.android.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.FrameLayout;

import com.beldabex.android.tvguide.adapter.TvGuideAdapter;
import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;
import com.beldabex.android.tvguide.parser.TvGuideChannelParser;

/** The rules the TV guide rests on: its feed parser and the list's disabled rows. */
@RunWith(RobolectricTestRunner.class)
public class TvGuideRulesTest {

	/**
	 * The parser is itself the SAX handler; after parsing, getPrograms returns one entry per date
	 * element, each holding its shows.
	 */
	private static List<TvGuideChannelDto> parse(String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		TvGuideChannelParser parser = new TvGuideChannelParser();
		factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), parser);
		return parser.getPrograms();
	}

	/**
	 * Comparing lists puts all five fields into a failure message; months are zero-based, hence
	 * the Calendar constants at the call sites.
	 */
	private static void assertTime(Calendar c, int year, int month, int day, int hour, int minute) {
		assertEquals(Arrays.asList(year, month, day, hour, minute), Arrays.asList(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
	}

	@Test
	public void parserDatesShowsAndTheirEpisodes() throws Exception {
		List<TvGuideChannelDto> days = parse("<tv><date value=\"2013-04-07\"><program><id>5</id><time>20:15</time>"
				+ "<title>P</title><type>Film</type><image>i</image><description>no</description><show><id>9</id>"
				+ "<title>S</title><episode><description>E</description></episode></show></program></date>"
				+ "<date value=\"2013-04\"><program><id>6</id><time>08:00</time><title>Q</title></program></date></tv>");
		assertEquals(2, days.size());
		assertTime(days.get(0).getCalendar(), 2013, Calendar.APRIL, 7, 0, 0);
		TvGuideShowDto show = days.get(0).getProgramDetails().get(0);
		// The episode description comes from the nested show, not from the program's own
		// description element.
		assertEquals(Arrays.asList(5L, "20:15", "P", "Film", "i", "E"), Arrays.asList(show.getId(), show.getTime(),
				show.getTitle(), show.getType(), show.getImageUrl(), show.getEpisodeDescription()));
		// The show's calendar joins its date's day with its own time.
		assertTime(show.getCalendar(), 2013, Calendar.APRIL, 7, 20, 15);
		// a date without three parts keeps the day before it for its shows
		assertNull(days.get(1).getCalendar());
		assertTime(days.get(1).getProgramDetails().get(0).getCalendar(), 2013, Calendar.APRIL, 7, 8, 0);
	}

	/**
	 * Only the start time and the type are set on the show.
	 */
	private static TvGuideShowDto show(int minutesFromNow, String type) {
		TvGuideShowDto show = new TvGuideShowDto();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, minutesFromNow);
		show.setCalendar(c);
		show.setType(type);
		return show;
	}

	/**
	 * Row 0 started a minute ago and row 1 starts in an hour. The second getView reuses row 0's
	 * view, so the enabled state and the description's visibility must both be set again on each
	 * bind: the description is shown for the typed show and hidden for the empty type.
	 */
	@Test
	public void adapterDisablesStartedShowsOnEachBind() {
		TvGuideAdapter adapter = new TvGuideAdapter(RuntimeEnvironment.getApplication());
		adapter.setData(Arrays.asList(show(-1, "News"), show(60, "")));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		View row = adapter.getView(0, null, parent);
		assertFalse(row.isEnabled());
		View description = row.findViewById(R.id.tvguide_list_item_description);
		assertEquals(View.VISIBLE, description.getVisibility());
		assertTrue(adapter.getView(1, row, parent).isEnabled());
		assertEquals(View.GONE, description.getVisibility());
	}
}
