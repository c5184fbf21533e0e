/*
 * Collects TvChannelDto objects from the SAX events of a channel-list XML document. startElement
 * resets a shared text buffer, starts a new channel at each channel tag and raises a flag per
 * recognised tag; characters appends text; endElement stores the buffer through the setter chosen
 * by the raised flags and then lowers the closing tag's flag. Each closed channel is appended to a
 * list created once in the constructor and returned by getTvChannels.
 */
package com.beldabex.android.tvguide.parser;

import android.os.SystemClock;
import android.util.Log;

import com.beldabex.android.tvguide.dto.TvChannelDto;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TvGuideChannelsParser extends DefaultHandler {

	/**
	 * Holds only the text seen since the last start tag, so at a leaf's end tag it is that leaf's
	 * value.
	 */
	private StringBuilder buffer;

	private long parsingStartTime;

	private final String TAG_CHANNEL = "channel";
	private final String TAG_ID = "id";
	private final String TAG_URL = "url";
	private final String TAG_TITLE = "title";
	private final String TAG_REMOTE_PATH = "remote_path";

	/**
	 * Logo tags come in four densities, each with a plain and a main variant, and each has its own
	 * setter.
	 */
	private final String TAG_LOGO_HDPI = "logo_hdpi";
	private final String TAG_LOGO_MAIN_HDPI = "logo_main_hdpi";
	private final String TAG_LOGO_LDPI = "logo_ldpi";
	private final String TAG_LOGO_MAIN_LDPI = "logo_main_ldpi";

	private final String TAG_LOGO_MDPI = "logo_mdpi";
	private final String TAG_LOGO_MAIN_MDPI = "logo_main_mdpi";

	private final String TAG_LOGO_XHDPI = "logo_xhdpi";
	private final String TAG_LOGO_MAIN_XHDPI = "logo_main_xhdpi";

	/**
	 * List of parsed channels
	 */
	private List<TvChannelDto> mTvChannels;

	/**
	 * Channel currently being parsed
	 */
	private TvChannelDto mTvChannel;

	/**
	 * Flags mirror which tags are open; endElement uses them to route the buffered text.
	 */
	private boolean inChannel = false;
	private boolean inId = false;
	private boolean inUrl = false;
	private boolean inTitle = false;
	private boolean inRemotePath = false;
	private boolean inLogoHdpi = false;
	private boolean inLogoMainHdpi = false;
	private boolean inLogoLdpi = false;
	private boolean inLogoMainLdpi = false;
	private boolean inLogoMdpi = false;
	private boolean inLogoMainMdpi = false;
	private boolean inLogoXhdpi = false;
	private boolean inLogoMainXhdpi = false;

	public TvGuideChannelsParser() {
		// The list is made here, not in startDocument, so parsing a second document with the same
		// instance appends to the channels already collected.
		mTvChannels = new ArrayList<TvChannelDto>();
	}

	@Override
	public void startDocument() throws SAXException {
		// Track parsing start time.
		parsingStartTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void endDocument() throws SAXException {
		Log.i(this.getClass().getName(), "XML parsing took "
				+ ((SystemClock.elapsedRealtime() - parsingStartTime) / 1000F)
				+ " sec");

		Log.i(this.getClass().getName(), "Have " + mTvChannels.size()
				+ " tv channels.");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Reset text buffer.
		buffer = new StringBuilder("");

		// Check current tag and set flags for use in endElement().

		if (localName.equalsIgnoreCase(TAG_CHANNEL)) {
			inChannel = true;
			// Every channel tag replaces the current object; the previous one is already in the
			// list if its end tag was seen.
			mTvChannel = new TvChannelDto();
		} else if (localName.equalsIgnoreCase(TAG_ID)) {
			inId = true;
		} else if (localName.equalsIgnoreCase(TAG_URL)) {
			inUrl = true;
		} else if (localName.equalsIgnoreCase(TAG_TITLE)) {
			inTitle = true;
		} else if (localName.equalsIgnoreCase(TAG_REMOTE_PATH)) {
			inRemotePath = true;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_LDPI)) {
			inLogoLdpi = true;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MAIN_LDPI)) {
			inLogoMainLdpi = true;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MDPI)) {
			inLogoMdpi = true;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MAIN_MDPI)) {
			inLogoMainMdpi = true;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_HDPI)) {
			inLogoHdpi = true;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MAIN_HDPI)) {
			inLogoMainHdpi = true;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_XHDPI)) {
			inLogoXhdpi = true;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MAIN_XHDPI)) {
			inLogoMainXhdpi = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Values are stored only inside a channel; this runs before the closing tag's flag is
		// lowered below, so that flag still selects the setter, and at the channel's own end tag
		// no leaf flag is up.
		if (inChannel) {
			if (inId) {
				// The id is kept as text, with no numeric parsing.
				mTvChannel.setChannelId(buffer.toString());
			} else if (inUrl) {
				mTvChannel.setUrl(buffer.toString());
			} else if (inTitle) {
				mTvChannel.setTitle(buffer.toString());
			} else if (inRemotePath) {
				mTvChannel.setRemotePath(buffer.toString());
			} else if (inLogoLdpi) {
				mTvChannel.setLogoLdpi(buffer.toString());
			} else if (inLogoMainLdpi) {
				mTvChannel.setLogoLdpiMain(buffer.toString());
			} else if (inLogoMdpi) {
				mTvChannel.setLogoMdpi(buffer.toString());
			} else if (inLogoMainMdpi) {
				mTvChannel.setLogoMdpiMain(buffer.toString());
			} else if (inLogoHdpi) {
				mTvChannel.setLogoHdpi(buffer.toString());
			} else if (inLogoMainHdpi) {
				mTvChannel.setLogoHdpiMain(buffer.toString());
			} else if (inLogoXhdpi) {
				mTvChannel.setLogoXhdpi(buffer.toString());
			} else if (inLogoMainXhdpi) {
				mTvChannel.setLogoXhdpiMain(buffer.toString());
			}
		}

		if (localName.equalsIgnoreCase(TAG_CHANNEL)) {
			inChannel = false;
			// The channel is added at its end tag whether or not any field was set.
			mTvChannels.add(mTvChannel);
		} else if (localName.equalsIgnoreCase(TAG_ID)) {
			inId = false;
		} else if (localName.equalsIgnoreCase(TAG_URL)) {
			inUrl = false;
		} else if (localName.equalsIgnoreCase(TAG_TITLE)) {
			inTitle = false;
		} else if (localName.equalsIgnoreCase(TAG_REMOTE_PATH)) {
			inRemotePath = false;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_LDPI)) {
			inLogoLdpi = false;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MAIN_LDPI)) {
			inLogoMainLdpi = false;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MDPI)) {
			inLogoMdpi = false;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MAIN_MDPI)) {
			inLogoMainMdpi = false;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_HDPI)) {
			inLogoHdpi = false;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MAIN_HDPI)) {
			inLogoMainHdpi = false;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_XHDPI)) {
			inLogoXhdpi = false;
		} else if (localName.equalsIgnoreCase(TAG_LOGO_MAIN_XHDPI)) {
			inLogoMainXhdpi = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text may arrive in several chunks per element, so chunks are appended.
		buffer.append(String.valueOf(ch, start, length));
	}

	/**
	 * Returns the list the parser fills rather than a copy.
	 */
	public List<TvChannelDto> getTvChannels() {
		return mTvChannels;
	}

}
