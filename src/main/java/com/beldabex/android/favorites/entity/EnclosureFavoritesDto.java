package com.beldabex.android.favorites.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * A media file of a news item: its url, its MIME type and further properties by name (such as
 * keyTitle and "thumburl").
 */
public class EnclosureFavoritesDto {

	public static final String keyTitle = "title";

	private String url;
	private String mimeType;
	/**
	 * Keys are attribute names as written in the feed and are case sensitive: "thumburl" does not
	 * find "ThumbUrl".
	 */
	private Map<String, String> properties = new HashMap<String, String>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getProperty(String key) {
		return properties.get(key);
	}

	/**
	 * A repeated key replaces the earlier value.
	 */
	public void setProperty(String key, String value) {
		properties.put(key, value);
	}
}
