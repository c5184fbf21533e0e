package com.beldabex.android.feed.handler;

import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects one ChannelDto per channel element of a categories feed. Tag names
 * are matched on the qualified name, ignoring case. Format:
 *
 * <pre>
 * &lt;channels&gt;
 *     &lt;channel&gt;
 *         &lt;id&gt;1&lt;/id&gt;
 *         &lt;title&gt;Nature&lt;/title&gt;
 *         &lt;url&gt;http://localhost:18080/gallery/nature.xml&lt;/url&gt;
 *         &lt;masid&gt;gallery_nature&lt;/masid&gt;
 *     &lt;/channel&gt;
 * &lt;/channels&gt;
 * </pre>
 */
public class ChannelParser extends DefaultHandler {

	private StringBuilder buffer = new StringBuilder();

	private final String TAG_CHANNEL = "channel";
	private final String TAG_ID = "id";
	private final String TAG_TITLE = "title";
	private final String TAG_URL = "url";
	private final String TAG_MAS_ID = "masid";

	private List<ChannelDto> channels = new ArrayList<ChannelDto>();

	/**
	 * Channel currently being parsed, null outside a channel element.
	 */
	private ChannelDto channel;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Reset at every start tag, so at an end tag the buffer holds the text since the latest
		// start tag: a leaf element's own text.
		buffer = new StringBuilder();
		if (qName.equalsIgnoreCase(TAG_CHANNEL)) {
			channel = new ChannelDto();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Tags outside a channel element, the root included, are ignored.
		if (channel == null) {
			return;
		}
		// Trimmed, so line breaks and indentation around a value are dropped.
		String text = buffer.toString().trim();
		if (qName.equalsIgnoreCase(TAG_ID)) {
			channel.setChannelId(text);
		} else if (qName.equalsIgnoreCase(TAG_TITLE)) {
			channel.setTitle(text);
		} else if (qName.equalsIgnoreCase(TAG_URL)) {
			channel.setUrl(text);
		} else if (qName.equalsIgnoreCase(TAG_MAS_ID)) {
			channel.setMasId(text);
		} else if (qName.equalsIgnoreCase(TAG_CHANNEL)) {
			// A channel is kept only once its closing tag is seen; a feed cut off mid-channel
			// loses that channel.
			channels.add(channel);
			channel = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text into several calls, so the pieces are appended.
		buffer.append(ch, start, length);
	}

	public List<ChannelDto> getChannels() {
		return channels;
	}
}
