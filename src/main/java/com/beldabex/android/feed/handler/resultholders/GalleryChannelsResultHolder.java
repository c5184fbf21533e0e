/*
 * Holds parsed gallery channel lists in a static map keyed by the source feed URL, filled by
 * DownloadGalleryCategories. Callers read a whole list, a clamped slice of it, or look up a
 * channel by id across all sources. The map lives until clear() is called.
 */
package com.beldabex.android.feed.handler.resultholders;

import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryChannelsResultHolder {

    private static Map<String, List<ChannelDto>> MAP_RESULT = new HashMap<>();

    private GalleryChannelsResultHolder() {
    }

    public static void init(String url, final List<ChannelDto> items) {
        MAP_RESULT.put(url, items);
    }

    public static void clear() {
        MAP_RESULT.clear();
    }

    /**
     * Null when the URL has not been loaded.
     */
    public static List<ChannelDto> getItemsByUrl(String url) {
        return MAP_RESULT.get(url);
    }

    /**
     * The loop body runs at most once and only caps end at the list size. For example, size 10,
     * start 5 and end 20 give subList(5, 10). An empty list skips the loop and returns null, and
     * the returned view is backed by the stored list.
     */
    public static List<ChannelDto> getSubList(String url, final int start, final int end) {
        List<ChannelDto> channels = MAP_RESULT.get(url);
        List<ChannelDto> list = null;
        for (ChannelDto channel : channels) {
            if (end > channels.size())
                list = channels.subList(start, channels.size());
            else
                list = channels.subList(start, end);
            break;
        }
        return list;
    }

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

    /**
     * Checks only the list stored for this URL.
     */
    public static boolean sourceHasChannelId(String url, String channelId) {
        for (ChannelDto item : getItemsByUrl(url)) {
            if (item.getChannelId().equals(channelId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts items across all lists in map iteration order until the id matches. With no match it
     * returns the total number of items, not -1.
     */
    public static int getPositionByChannelId(String channelId) {
        int counter = 0;
        for (Map.Entry<String, List<ChannelDto>> entry : MAP_RESULT.entrySet()) {
            for (ChannelDto item : entry.getValue()) {
                if (item.getChannelId().equals(channelId)) {
                    return counter;
                }
                counter++;
            }
        }
        return counter;
    }
}
