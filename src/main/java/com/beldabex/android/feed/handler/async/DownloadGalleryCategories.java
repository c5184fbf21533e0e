/*
 * Runs the channel download-and-parse flow of DownloadCategories unchanged and only redirects the
 * parsed ChannelDto list into GalleryChannelsResultHolder, keyed by the feed URL.
 */
package com.beldabex.android.feed.handler.async;

import android.content.Context;

import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;

import java.util.List;

public class DownloadGalleryCategories extends DownloadCategories {
    public DownloadGalleryCategories(String xmlUrl, Context context, boolean fromCache, String pathToSave) {
        super(xmlUrl, context, fromCache, pathToSave);
    }

    @Override
    protected void saveData(String xmlUrl, List<ChannelDto> items) {
        GalleryChannelsResultHolder.init(xmlUrl, items);
    }
}
