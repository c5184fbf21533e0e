/*
 * Holds one show's values in plain fields that are set one by one and read back unchanged, with no
 * checks. The details activity displays the title, type, episode description, image and time. It
 * hands id, time and programId back to the dao to find the neighbouring shows.
 */
package com.beldabex.android.tvguide.dto;

import java.util.Calendar;

/**
 * One show of a day: its start time ("HH:mm" and as a calendar), title, type, image and the
 * description of its episode.
 */
public class TvGuideShowDto {
	private long id;
	private long programId;
	private String url;
	/**
	 * time is the display text and calendar is a separate value. Neither setter touches the other,
	 * so whoever fills a show sets both.
	 */
	private String time;
	private Calendar calendar;
	private String title;
	private String type;
	private String articleUrl;
	private String imageUrl;
	private String episodeDescription;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProgramId() {
		return programId;
	}

	public void setProgramId(long programId) {
		this.programId = programId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getEpisodeDescription() {
		return episodeDescription;
	}

	public void setEpisodeDescription(String episodeDescription) {
		this.episodeDescription = episodeDescription;
	}
}
