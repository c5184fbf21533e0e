package com.beldabex.android.favorites.entity;

import com.beldabex.android.favorites.enums.MimeTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item (a gallery) of a channel: pubTime is its publication date in milliseconds, 0 when
 * pubDate, the date as written in the feed, does not parse.
 */
public class NewsFavoritesDto {

	private String guid;
	private String title;
	private String parentChannelId;
	/**
	 * Also 0 when the item has no pubdate element.
	 */
	private long pubTime;
	private String pubDate;
	private List<EnclosureFavoritesDto> enclosures = new ArrayList<EnclosureFavoritesDto>();

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParentChannelId() {
		return parentChannelId;
	}

	public void setParentChannelId(String parentChannelId) {
		this.parentChannelId = parentChannelId;
	}

	public long getPubTime() {
		return pubTime;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	/**
	 * The list itself, not a copy; the parser adds enclosures to it.
	 */
	public List<EnclosureFavoritesDto> getEnclosures() {
		return enclosures;
	}

	/**
	 * The enclosures whose MIME type matches the type's regex, in feed order.
	 */
	public List<EnclosureFavoritesDto> getEnclosuresByType(MimeTypeEnum type) {
		List<EnclosureFavoritesDto> list = new ArrayList<EnclosureFavoritesDto>();
		for (EnclosureFavoritesDto enclosure : enclosures) {
			// matches must cover the whole type and is case sensitive, so "image/png" is IMAGE but
			// "IMAGE/PNG" is not; enclosures without a type are never returned.
			if (enclosure.getMimeType() != null && enclosure.getMimeType().matches(type.getRegex())) {
				list.add(enclosure);
			}
		}
		return list;
	}
}
