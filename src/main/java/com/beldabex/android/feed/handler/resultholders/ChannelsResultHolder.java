/*
 * Keeps parsed channel lists in memory for the whole process, one list per feed url, so any screen
 * can find a channel by id without parsing again.
 */
package com.beldabex.android.feed.handler.resultholders;

import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelsResultHolder {

	private static Map<String, List<ChannelDto>> MAP_RESULT = new HashMap<String, List<ChannelDto>>();

	private ChannelsResultHolder() {
	}

	/**
	 * A second init for the same url replaces the earlier list.
	 */
	public static void init(String url, final List<ChannelDto> items) {
		MAP_RESULT.put(url, items);
	}

	/**
	 * Searches every stored list in map order and returns the first channel whose id equals the
	 * given one, or null; each stored channel needs a non-null id, since equals is called on it.
	 */
	public static ChannelDto getById(String id) {
		for (Map.Entry<String, List<ChannelDto>> entry : MAP_RESULT.entrySet()) {
			for (ChannelDto item : entry.getValue()) {
				if (item.getChannelId().equals(id)) {
					return item;
				}
			}
		}
		return null;
	}
}
