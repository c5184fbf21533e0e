package com.beldabex.android.feed.handler.entity;

/**
 * A channel of a categories feed: its id, title, the url of its news feed and its ad id.
 */
public class ChannelDto {

	/**
	 * Text of the id element, trimmed; ChannelsResultHolder.getById compares it with equals.
	 */
	private String channelId;
	private String title;
	private String url;
	/**
	 * Trimmed text of the masid element; null when the channel has none.
	 */
	private String masId;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMasId() {
		return masId;
	}

	public void setMasId(String masId) {
		this.masId = masId;
	}
}
