/*
 * Runs the whole download-and-parse flow of DownloadNews unchanged and only overrides saveData.
 * The parsed gallery items go into GalleriesResultHolder under the parent channel id instead of
 * NewsResultHolder.
 */
package com.beldabex.android.feed.handler.async;

import android.content.Context;

import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;

import java.util.List;

public class DownloadGalleries extends DownloadNews {

    public DownloadGalleries(final String xmlUrl, String parentChannelId, final Context context, boolean fromCache, String pathToSave) {
        super(xmlUrl, parentChannelId, context, fromCache, pathToSave);
    }

    @Override
    protected void saveData(String parentChannelId, List<NewsFavoritesDto> items) {
        GalleriesResultHolder.init(parentChannelId, items);
    }
}
