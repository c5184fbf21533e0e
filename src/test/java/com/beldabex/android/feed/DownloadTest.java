/*
 * Checks the feed download tasks against a local stub server and against the copies the tasks keep
 * in external storage. The first test downloads the gallery channel list and one channel's
 * galleries while the server runs. It then stops the server and reads the same URLs again with the
 * flag set to true, checking that the category and news downloaders rebuild matching holders from
 * those copies. The second test shows each way a download returns false. The third feeds a small
 * XML string straight into the news parser to check which item fields it keeps.
 */
package com.beldabex.android.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.beldabex.android.Util;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.NewsParser;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.async.DownloadGalleries;
import com.beldabex.android.feed.handler.async.DownloadGalleryCategories;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.stubs.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/**
	 * Channel list served by FeedServer from stubs/feeds; it is both the download URL and the key
	 * the result holders file its channels under.
	 */
	static final String CHANNELS = "http://localhost:" + FeedServer.PORT + "/gallery/channels.xml";

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Where the downloaders keep their copies; the same path goes to every task, so the reads made
	 * after the server stops find what the earlier calls wrote.
	 */
	private final String dir = ApplicationUtil.getExternalStorage(context);

	@Test
	public void categoriesAndNewsAreDownloadedKeptAndReadAgainFromTheCopy() throws Exception {
		FeedServer server = FeedServer.start(new File("stubs/feeds"));
		try {
			assertTrue(new DownloadGalleryCategories(CHANNELS, context, false, dir).call());
			// The holder gives back the same instance by source URL and by channel id.
			ChannelDto channel = GalleryChannelsResultHolder.getItemsByUrl(CHANNELS).get(0);
			assertSame(channel, GalleryChannelsResultHolder.getById(channel.getChannelId()));
			// The channel's own URL points back at the local server, so the galleries download
			// below also needs it running.
			assertTrue(channel.getUrl().startsWith("http://localhost:"));
			assertFalse(channel.getTitle().isEmpty());
			assertTrue(new DownloadGalleries(channel.getUrl(), channel.getChannelId(), context, false, dir).call());
		} finally {
			// Stopped in finally so a failed assertion above doesn't leave the server running.
			server.stop();
		}
		// Offline: the kept copies give the same channels and galleries.
		ChannelDto channel = GalleryChannelsResultHolder.getItemsByUrl(CHANNELS).get(0);
		// A different task reads, for the same URL, the copy the gallery task wrote, and must give
		// the same channel title.
		assertTrue(new DownloadCategories(CHANNELS, context, true, dir).call());
		assertEquals(channel.getTitle(), ChannelsResultHolder.getById(channel.getChannelId()).getTitle());
		assertTrue(new DownloadNews(channel.getUrl(), channel.getChannelId(), context, true, dir).call());

		List<NewsFavoritesDto> galleries = GalleriesResultHolder.getNewsByChannelId(channel.getChannelId());
		assertFalse(galleries.isEmpty());
		for (NewsFavoritesDto gallery : galleries) {
			NewsFavoritesDto kept = NewsResultHolder.getNewsByGuid(gallery.getGuid());
			assertEquals(gallery.getTitle(), kept.getTitle());
			assertEquals(channel.getChannelId(), kept.getParentChannelId());
			// Every enclosure of a kept gallery is either an image or a video: the two typed lists
			// add up to the whole list.
			assertEquals(kept.getEnclosures().size(), kept.getEnclosuresByType(MimeTypeEnum.IMAGE).size()
					+ kept.getEnclosuresByType(MimeTypeEnum.VIDEO).size());
		}
		assertTrue(galleries.get(0).getEnclosures().get(0).getUrl().startsWith("http://localhost:"));
	}

	@Test
	public void noCopyUnreachableFeedOrBrokenFeedGiveFalse() throws Exception {
		String missing = "http://localhost:" + FeedServer.PORT + "/gallery/missing.xml";
		// No server runs in this test and nothing is kept yet, so reading the copy fails, and so
		// does the live download.
		assertFalse(new DownloadCategories(missing, context, true, dir).call());
		assertFalse(new DownloadNews(missing, "1", context, false, dir).call());
		// A truncated document is written as the copy for that URL, so the file exists but can't
		// be parsed, and the read still gives false.
		Util.fileCreate(missing, new ByteArrayInputStream("<channels><channel><id>1".getBytes()), dir);
		assertTrue(Util.fileExistsHex(missing, dir));
		assertFalse(new DownloadCategories(missing, context, true, dir).call());
	}

	@Test
	public void newsParserKeepsEnclosurePropertiesAndAnUnparsedDate() throws Exception {
		String xml = "<items><title>feed</title><item><guid>g</guid><title>T</title><pubDate>yesterday</pubDate>"
				+ "<enclosure url='u' type='video/mp4' title='V' thumburl='t'/></item>"
				+ "<item><guid>h</guid><pubdate>2026-12-01 09:30</pubdate></item></items>";
		// The parser is the SAX handler itself and collects the items for channel id c.
		NewsParser parser = new NewsParser("c");
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes()), parser);
		List<NewsFavoritesDto> news = parser.getNews();
		// Only the two item elements become news; the feed-level title does not.
		assertEquals(2, news.size());
		NewsFavoritesDto item = news.get(0);
		assertEquals("T", item.getTitle());
		// An unparsable date leaves the time at 0 but keeps the raw text as the date.
		assertEquals(0, item.getPubTime());
		assertEquals("yesterday", item.getPubDate());
		EnclosureFavoritesDto enclosure = item.getEnclosures().get(0);
		assertEquals("u", enclosure.getUrl());
		assertEquals("video/mp4", enclosure.getMimeType());
		assertEquals("V", enclosure.getProperty(EnclosureFavoritesDto.keyTitle));
		assertEquals("t", enclosure.getProperty("thumburl"));
		// The url and type attributes go to their own fields, not to the property map; the other
		// attributes are kept under their names.
		assertEquals(null, enclosure.getProperty("url"));
		assertTrue(item.getEnclosuresByType(MimeTypeEnum.IMAGE).isEmpty());
		// The second item uses the lowercase element and a date with hours and minutes, compared
		// with the same pattern parsed in the default time zone.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-01 09:30").getTime(),
				news.get(1).getPubTime());
	}
}
