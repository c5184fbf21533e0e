/*
 * Fills the static result holders by hand and checks their lookups: galleries by guid, channel and
 * media count, and channels by id, position and range. Because the holders are static, each test
 * clears the holder it mainly checks before filling it.
 */
package com.beldabex.android.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;

public class ResultHoldersTest {

	/**
	 * Builds a news item with one enclosure per MIME type given; passing no types gives an item
	 * without media.
	 */
	private static NewsFavoritesDto news(String guid, String channelId, String... types) {
		NewsFavoritesDto news = new NewsFavoritesDto();
		news.setGuid(guid);
		news.setParentChannelId(channelId);
		for (String type : types) {
			EnclosureFavoritesDto enclosure = new EnclosureFavoritesDto();
			enclosure.setMimeType(type);
			news.getEnclosures().add(enclosure);
		}
		return news;
	}

	private static ChannelDto channel(String id) {
		ChannelDto channel = new ChannelDto();
		channel.setChannelId(id);
		return channel;
	}

	@Test
	public void galleriesAreFoundByGuidChannelAndMediaCount() {
		// The holders are static and shared with the other tests, so this one starts from empty.
		GalleriesResultHolder.clear();
		NewsFavoritesDto images = news("g1", "a", "image/png", "image/jpeg", "video/mp4");
		NewsFavoritesDto videos = news("g2", "a", "video/mp4", "video/rtlembed");
		NewsFavoritesDto text = news("g3", "a");
		// Reuses guid g1 in another channel, so the lookups that take a channel id must tell the
		// two items apart.
		NewsFavoritesDto other = news("g1", "b", "image/png");
		GalleriesResultHolder.init("a", Arrays.asList(images, videos, text));
		GalleriesResultHolder.init("b", Arrays.asList(other));

		// With a minimum of 2, g2 passes on two video enclosures and no image, so videos count
		// toward the minimum; g3 has none and is dropped, and b's only item has one. A minimum of
		// 0 keeps all three in their order.
		assertEquals(Arrays.asList(images, videos), GalleriesResultHolder.getNewsByChannelId("a", 2));
		assertEquals(Arrays.asList(images, videos, text), GalleriesResultHolder.getNewsByChannelId("a", 0));
		assertTrue(GalleriesResultHolder.getNewsByChannelId("b", 2).isEmpty());
		// Channel id B finds channel b, so the id is compared without regard to case.
		assertSame(other, GalleriesResultHolder.getNewsByGuidAndChannelId("g1", "B"));
		assertNull(GalleriesResultHolder.getNewsByGuidAndChannelId("g2", "b"));
		assertSame(videos, GalleriesResultHolder.getNewsByGuid("g2"));
		// Position is the index within the item's channel list: g3 is third in a, so 2.
		assertEquals(2, GalleriesResultHolder.getNewsPositionByGuid("g3"));
		assertEquals(-1, GalleriesResultHolder.getNewsPositionByGuid("x"));
		assertEquals(0, GalleriesResultHolder.getNewsPositionByGuidAndChannelId("g1", "b"));
		assertEquals(-1, GalleriesResultHolder.getNewsPositionByGuidAndChannelId("g3", "b"));

		// NewsResultHolder is filled apart from GalleriesResultHolder, so g3, held only in the
		// gallery holder, isn't found here.
		NewsResultHolder.init("a", Arrays.asList(images));
		assertSame(images, NewsResultHolder.getNewsByGuid("g1"));
		assertNull(NewsResultHolder.getNewsByGuid("g3"));
	}

	@Test
	public void channelsAreFoundByIdPositionAndSubList() {
		GalleryChannelsResultHolder.clear();
		List<ChannelDto> channels = new ArrayList<ChannelDto>(Arrays.asList(channel("1"), channel("2"), channel("3")));
		GalleryChannelsResultHolder.init("u", channels);

		// The range is cut at the list's end: asking up to 5 of three channels from index 1 gives
		// the last two.
		assertEquals(channels.subList(1, 3), GalleryChannelsResultHolder.getSubList("u", 1, 5));
		assertEquals(channels.subList(0, 2), GalleryChannelsResultHolder.getSubList("u", 0, 2));
		assertSame(channels.get(1), GalleryChannelsResultHolder.getById("2"));
		assertNull(GalleryChannelsResultHolder.getById("4"));
		// Position is the index in the list given to init.
		assertEquals(2, GalleryChannelsResultHolder.getPositionByChannelId("3"));
		assertTrue(GalleryChannelsResultHolder.sourceHasChannelId("u", "1"));
		assertFalse(GalleryChannelsResultHolder.sourceHasChannelId("u", "4"));

		// ChannelsResultHolder is filled on its own from the same list and returns the same
		// instances.
		ChannelsResultHolder.init("u", channels);
		assertSame(channels.get(2), ChannelsResultHolder.getById("3"));
		assertNull(ChannelsResultHolder.getById("4"));
	}
}
