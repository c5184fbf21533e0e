/*
 * Loads TV channel lists and per-channel programme listings as XML through FileManager and parses
 * them with SAX handlers, then keeps the results in memory for lookups. A single instance is kept
 * in a static field. A handler set through the two-argument getInstance receives message 104 after
 * channels load, and message 103 after a channel's programmes are replaced when the caller asks
 * for it. getChannels has to run before getPrograms, since getPrograms resolves a channel's URL
 * from the stored channel list. Each loaded programme gets a new id from a growing counter, and
 * its show entries are tagged with that id so the detail lookups can match on show id, time and
 * programme id.
 */
package com.beldabex.android.tvguide.dao;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.androidquery.AQuery;
import com.beldabex.android.tvguide.FileManager;
import com.beldabex.android.tvguide.R;
import com.beldabex.android.tvguide.dto.TvChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;
import com.beldabex.android.tvguide.parser.TvGuideChannelParser;
import com.beldabex.android.tvguide.parser.TvGuideChannelsParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class TvGuideDao {
	/**
	 * Shared instance; it is created on the first getInstance call with the context given then,
	 * and contexts passed later are ignored.
	 */
	private static TvGuideDao dao = null;
	private Context context;
	private FileManager fileManager;
	private List<TvChannelDto> channels;

	private List<TvGuideChannelDto> programs;
	private long programId = 0;
	/**
	 * Set by the two-argument getInstance; while it is null, no messages are sent.
	 */
	private Handler handler;
	/**
	 * Read once in the constructor and copied into each channel so the logo getters pick URLs for
	 * this screen density.
	 */
	private int mDensityDpi = 0;

	private TvGuideDao(Context context) {
		this.context = context;
		channels = new ArrayList<TvChannelDto>();
		programs = new ArrayList<TvGuideChannelDto>();
		fileManager = FileManager.getInstance(context);
		mDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
	}

	public static TvGuideDao getInstance(Context context) {
		if (dao == null) {
			dao = new TvGuideDao(context);
		}
		return dao;
	}

	/**
	 * Reuses or creates the shared instance and replaces its handler, so the most recent caller's
	 * handler receives all later messages.
	 */
	public static TvGuideDao getInstance(Context context, Handler handler) {
		dao = getInstance(context);
		dao.handler = handler;
		return dao;
	}

	/**
	 * On any exception the error is logged and the method returns whatever the local list holds at
	 * that point: empty if fetching or parsing failed, or the parsed channels if the failure came
	 * during logo caching.
	 */
	public List<TvChannelDto> getChannels() {
		AQuery mAQuery = new AQuery(context);

		List<TvChannelDto> channels = new ArrayList<TvChannelDto>();
		try {
			String url = context.getResources().getString(R.string.url_tvguide);
			// The third argument is 1000 * 60 * 30 = 1,800,000 ms, i.e. 30 minutes; the same value
			// is used for programme listings.
			InputStream is = fileManager.getInputStream(url, true,
					1000L * 60 * 30, false);

			TvGuideChannelsParser parser = new TvGuideChannelsParser();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser sp = factory.newSAXParser();
			sp.parse(is, parser);

			channels = parser.getTvChannels();

			// Each channel gets the device density before its logo getters are called, because
			// those getters switch on it; non-empty logo URLs are passed to AQuery's cache so they
			// are fetched ahead of display.
			for (TvChannelDto channel : channels) {
				channel.setDensityDpi(mDensityDpi);
				if (!TextUtils.isEmpty(channel.getLogoByDeviceResolution())) {
					mAQuery.cache(channel.getLogoByDeviceResolution(), 0L);
				}
				if (!TextUtils.isEmpty(channel.getLogoMainByDeviceResolution())) {
					mAQuery.cache(channel.getLogoMainByDeviceResolution(), 0L);
				}
			}

			// The shared list is replaced in place only after every channel was processed, so an
			// earlier failure leaves the previous channel list intact.
			TvGuideDao.this.channels.clear();
			TvGuideDao.this.channels.addAll(channels);
			if (handler != null) {
				handler.sendEmptyMessage(104);
				Log.d("Program dao", "Sending message to program activity");
			}
		} catch (Exception e) {
			Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
		}

		return channels;
	}

	public List<TvGuideChannelDto> getPrograms(String channelId) {
		return getPrograms(channelId, false, false);
	}

	public List<TvGuideChannelDto> getPrograms(String channelId,
			boolean notifyListener) {

		return getPrograms(channelId, false, notifyListener);
	}

	/**
	 * Case-insensitive match on the channel id; returns null when no channels are loaded or none
	 * matches, which makes getPrograms fail at channel.getUrl() and return an empty list.
	 */
	private TvChannelDto getChannelById(String channelId) {
		for (TvChannelDto channel : channels) {
			if (channel.getChannelId().equalsIgnoreCase(channelId)) {
				return channel;
			}
		}
		return null;
	}

	/**
	 * forceRefresh is handed to FileManager, and notifyListener decides whether message 103 is
	 * sent once this channel's old programmes are removed.
	 */
	public List<TvGuideChannelDto> getPrograms(String channelId,
			boolean forceRefresh, boolean notifyListener) {

		List<TvGuideChannelDto> programs = new ArrayList<TvGuideChannelDto>();
		try {
			TvChannelDto channel = getChannelById(channelId);
			String url = channel.getUrl();

			InputStream is = fileManager.getInputStream(url, true,
					1000L * 60 * 30, forceRefresh);
			TvGuideChannelParser parser = new TvGuideChannelParser();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser sp = factory.newSAXParser();
			sp.parse(is, parser);

			programs = parser.getPrograms();

			// Example: with programId at 5 and two parsed programmes, they get ids 6 and 7 and
			// their shows carry 6 and 7; the counter is never reset, so ids stay distinct across
			// channels and reloads for the life of the instance.
			for (TvGuideChannelDto program : programs) {
				program.setId(++programId);
				program.setChannelId(channelId);

				for (TvGuideShowDto details : program.getProgramDetails()) {
					details.setProgramId(programId);
				}
			}

			// Old entries for the channel are removed before the new ones are appended, so
			// reloading a channel replaces its programmes rather than duplicating them; a failure
			// before this point leaves the stored programmes untouched.
			deleteProgramWithChannelId(channelId, notifyListener);
			this.programs.addAll(programs);
		} catch (Exception e) {
			Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
		}
		return programs;
	}

	private void deleteProgramWithChannelId(String channelId,
			boolean notifyListener) {
		// Stepping i back after a removal keeps the scan on the element that slid into slot i;
		// e.g. with [A,B,C,D] and C matching at i=2, D moves to index 2 and is checked next
		// instead of being skipped.
		for (int i = 0; i < programs.size(); i++) {
			final TvGuideChannelDto program = programs.get(i);
			if (program.getChannelId().equalsIgnoreCase(channelId)) {
				programs.remove(program);
				// stay on the same index after removal
				i--;
				continue;
			}
		}
		// Message 103 goes out even when nothing was removed, as long as notifyListener is set and
		// a handler exists.
		if (notifyListener) {
			if (handler != null) {
				handler.sendEmptyMessage(103);
				Log.d("Program dao", "Sending message to program activity");
			}
		}
	}

	/**
	 * All three keys must match; the first match in list order is returned, and null means no
	 * stored show matches.
	 */
	public TvGuideShowDto getProgramDetailsByProgramId(long showId,
			String time, long programId) {
		for (TvGuideChannelDto program : programs) {
			Log.d("Program TAG id", program.getId() + "");
			for (TvGuideShowDto programDetails : program.getProgramDetails()) {
				if (programDetails.getId() == showId
						&& programDetails.getTime().equals(time)
						&& programDetails.getProgramId() == programId) {
					return programDetails;
				}
			}
		}
		return null;
	}

	/**
	 * Runs the same full search as the matching getter and only tests its result for null.
	 */
	public boolean hasPrevProgramDetails(long showId,
			String time, long programId) {
		return getPrevProgramDetails(showId, time, programId) != null;
	}

	public boolean hasNextProgramDetails(long showId,
			String time, long programId) {
		return getNextProgramDetails(showId, time, programId) != null;
	}

	/**
	 * Starting at j = 1 means the first show of a programme never has a predecessor, and the
	 * search never crosses into another programme's list; e.g. a match at index 3 returns index 2.
	 */
	public TvGuideShowDto getPrevProgramDetails(long showId,
			String time, long programId) {
		for (int i = 0; i < programs.size(); i++) {
			final TvGuideChannelDto program = programs.get(i);
			for (int j = 1; j < program.getProgramDetails().size(); j++) {
				TvGuideShowDto details = program.getProgramDetails().get(j);
				if (details.getId() == showId
						&& details.getTime().equals(time)
						&& details.getProgramId() == programId) {
					return program.getProgramDetails().get(j - 1);
				}
			}
		}
		return null;
	}

	public TvGuideShowDto getNextProgramDetails(long showId,
			String time, long programId) {
		for (int i = 0; i < programs.size(); i++) {
			final TvGuideChannelDto program = programs.get(i);
			// Stopping one before the end gives the last show no successor and keeps j + 1 in
			// range; e.g. with 4 shows, only indexes 0..2 are tested.
			for (int j = 0; j < program.getProgramDetails().size() - 1; j++) {
				TvGuideShowDto details = program.getProgramDetails().get(j);
				if (details.getId() == showId
						&& details.getTime().equals(time)
						&& details.getProgramId() == programId) {
					return program.getProgramDetails().get(j + 1);
				}
			}
		}
		return null;
	}
}
