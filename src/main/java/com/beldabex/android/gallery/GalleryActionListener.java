package com.beldabex.android.gallery;

import com.beldabex.android.favorites.enums.MimeTypeEnum;

/**
 * Told by the overview fragments which gallery of which channel was tapped.
 */
public interface GalleryActionListener {
	/**
	 * Receives the channel id and the gallery's guid as read from the feeds.
	 */
	public void onGallerySelected(String channelId, String articleGuid, MimeTypeEnum type);
}
