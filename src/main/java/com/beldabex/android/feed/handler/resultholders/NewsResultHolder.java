/*
 * Keeps parsed news lists in memory for the whole process, one list per channel id, so a gallery
 * can be found again by its guid alone.
 */
package com.beldabex.android.feed.handler.resultholders;

import com.beldabex.android.favorites.entity.NewsFavoritesDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsResultHolder {

	private static Map<String, List<NewsFavoritesDto>> MAP_RESULT = new HashMap<String, List<NewsFavoritesDto>>();

	private NewsResultHolder() {
	}

	/**
	 * A second init for the same channel id replaces that channel's earlier list.
	 */
	public static void init(String channelId, final List<NewsFavoritesDto> items) {
		MAP_RESULT.put(channelId, items);
	}

	/**
	 * Searches across all channels; when two channels hold the same guid, which item is returned
	 * depends on the HashMap's order. Returns null when no item matches, and each stored item
	 * needs a non-null guid.
	 */
	public static NewsFavoritesDto getNewsByGuid(String guid) {
		for (Map.Entry<String, List<NewsFavoritesDto>> entry : MAP_RESULT.entrySet()) {
			for (NewsFavoritesDto item : entry.getValue()) {
				if (item.getGuid().equals(guid)) {
					return item;
				}
			}
		}
		return null;
	}
}
