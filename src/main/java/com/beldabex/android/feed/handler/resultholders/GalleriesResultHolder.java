/*
 * Keeps parsed gallery news lists in one static map keyed by channel id, filled by
 * DownloadGalleries through init. The lookups either read one channel's list directly or scan
 * every stored list for an item by guid, optionally also matching the parent channel id
 * case-insensitively. Position lookups return the index inside the matching item's own channel
 * list, not a global index. All state is static and lives until clear() is called.
 */
package com.beldabex.android.feed.handler.resultholders;

import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleriesResultHolder {

    /**
     * Wrapped with Collections.synchronizedMap so single put, get and clear calls from download
     * threads are serialized.
     */
    private static Map<String, List<NewsFavoritesDto>> MAP_RESULT = Collections.synchronizedMap(new HashMap<>());

    private GalleriesResultHolder() {
    }

    /**
     * Replaces any earlier list stored for the same channel id.
     */
    public static void init(String channelId, final List<NewsFavoritesDto> items) {
        MAP_RESULT.put(channelId, items);
    }

    public static void clear() {
        MAP_RESULT.clear();
    }

    /**
     * Returns null when the channel has not been loaded, unlike the filtering overload, which
     * returns an empty list.
     */
    public static List<NewsFavoritesDto> getNewsByChannelId(String channelId) {
        return MAP_RESULT.get(channelId);
    }

    /**
     * Keeps an item when its image count or its video count reaches the minimum. For example, with
     * minimum 3, an item with 2 images and 4 videos is kept, and one with 2 of each is dropped.
     */
    public static List<NewsFavoritesDto> getNewsByChannelId(String channelId, int minGalleryImageCount) {
        List<NewsFavoritesDto> temp = MAP_RESULT.get(channelId);
        List<NewsFavoritesDto> list = new ArrayList<>();
        if (temp == null) {
            return list;
        }
        for (NewsFavoritesDto newsElement : temp) {
            List<EnclosureFavoritesDto> images = newsElement.getEnclosuresByType(MimeTypeEnum.IMAGE);
            List<EnclosureFavoritesDto> videos = newsElement.getEnclosuresByType(MimeTypeEnum.VIDEO);
            if (images.size() >= minGalleryImageCount) {
                list.add(newsElement);
                // Skips the video check so an item that already qualified is not added twice.
                continue;
            }
            if (videos.size() >= minGalleryImageCount) {
                list.add(newsElement);
            }
        }
        return list;
    }

    /**
     * Returns the first guid match across all channels in the map's iteration order, which for a
     * HashMap is unspecified. Null if none matches.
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

    public static NewsFavoritesDto getNewsByGuidAndChannelId(String guid, String channelId) {
        for (Map.Entry<String, List<NewsFavoritesDto>> entry : MAP_RESULT.entrySet()) {
            for (NewsFavoritesDto item : entry.getValue()) {
                if (item != null && item.getGuid().equals(guid) && item.getParentChannelId().equalsIgnoreCase(channelId)) {
                    return item;
                }

            }
        }
        return null;
    }

    /**
     * The index is relative to the list that contains the item. For example, the third item of any
     * channel gives 2. The result is -1 if the guid is absent.
     */
    public static int getNewsPositionByGuid(String guid) {
        for (Map.Entry<String, List<NewsFavoritesDto>> entry : MAP_RESULT.entrySet()) {
            List<NewsFavoritesDto> news = entry.getValue();
            for (int i = 0; i < news.size(); i++) {
                NewsFavoritesDto item = news.get(i);
                if (item != null && item.getGuid().equals(guid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int getNewsPositionByGuidAndChannelId(String guid, String channelId) {
        for (Map.Entry<String, List<NewsFavoritesDto>> entry : MAP_RESULT.entrySet()) {
            List<NewsFavoritesDto> news = entry.getValue();
            for (int i = 0; i < news.size(); i++) {
                NewsFavoritesDto item = news.get(i);
                if (item != null && item.getGuid().equals(guid) && item.getParentChannelId().equalsIgnoreCase(channelId)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
