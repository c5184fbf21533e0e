package com.beldabex.android.tvguide.dto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * One day of a channel's programme: its yyyy-MM-dd date and the shows of that day.
 */
public class TvGuideChannelDto {
	private long id;
	private String channelId;
	private String date;
	private List<TvGuideShowDto> programDetails;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<TvGuideShowDto> getProgramDetails() {
		return programDetails;
	}

	public void setProgramDetails(List<TvGuideShowDto> programDetails) {
		this.programDetails = programDetails;
	}

	/**
	 * The start of the day the date names, or null when the date is not yyyy-MM-dd.
	 */
	public Calendar getCalendar() {
		try {
			// The parse is lenient and reads only a leading date. An out-of-range month or day
			// rolls over, and trailing text is ignored. Null comes back only when the text does
			// not start as a date.
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			return c;
		} catch (ParseException e) {
			return null;
		}
	}
}
