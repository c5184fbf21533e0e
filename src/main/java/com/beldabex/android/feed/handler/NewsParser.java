package com.beldabex.android.feed.handler;

import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects one NewsFavoritesDto per item element of a channel's news feed, each
 * given the id of that channel. An enclosure's url and type attributes are its url and MIME type;
 * every other attribute (such as title or thumburl) becomes a property of that name. The pubdate
 * is kept as written and, when it has the form yyyy-MM-dd HH:mm, also as pubTime (else 0). Tag
 * names are matched on the qualified name, ignoring case. Format:
 *
 * <pre>
 * &lt;items&gt;
 *     &lt;item&gt;
 *         &lt;guid&gt;nature-1&lt;/guid&gt;
 *         &lt;title&gt;Colours of the forest&lt;/title&gt;
 *         &lt;pubdate&gt;2026-12-01 09:30&lt;/pubdate&gt;
 *         &lt;enclosure url="http://localhost:18080/gallery/images/1.png" type="image/png" title="Green" /&gt;
 *         &lt;enclosure url="http://localhost:18080/gallery/videos/river.mp4" type="video/mp4"
 *             thumburl="http://localhost:18080/gallery/images/2.png" /&gt;
 *     &lt;/item&gt;
 * &lt;/items&gt;
 * </pre>
 */
public class NewsParser extends DefaultHandler {

	private StringBuilder buffer = new StringBuilder();

	private final String TAG_ITEM = "item";
	private final String TAG_GUID = "guid";
	private final String TAG_TITLE = "title";
	private final String TAG_PUB_DATE = "pubdate";
	private final String TAG_ENCLOSURE = "enclosure";
	private final String ATTRIBUTE_URL = "url";
	private final String ATTRIBUTE_TYPE = "type";

	/**
	 * Parses in the device's default time zone, so "2026-12-01 09:30" gives different pubTime
	 * values in different zones. It is lenient and reads only a prefix: a month 13 rolls into the
	 * next year, and trailing text is ignored.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

	private String parentChannelId;

	private List<NewsFavoritesDto> news = new ArrayList<NewsFavoritesDto>();

	/**
	 * Item currently being parsed, null outside an item element.
	 */
	private NewsFavoritesDto item;

	/**
	 * Every item this parser produces carries this id as its parent channel.
	 */
	public NewsParser(String parentChannelId) {
		this.parentChannelId = parentChannelId;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Reset at every start tag, so at an end tag the buffer holds a leaf element's own text.
		buffer = new StringBuilder();
		if (qName.equalsIgnoreCase(TAG_ITEM)) {
			item = new NewsFavoritesDto();
			item.setParentChannelId(parentChannelId);
		} else if (item != null && qName.equalsIgnoreCase(TAG_ENCLOSURE)) {
			EnclosureFavoritesDto enclosure = new EnclosureFavoritesDto();
			for (int i = 0; i < attributes.getLength(); i++) {
				// Compared on the qualified name, ignoring case; other attributes keep their
				// written case as property keys.
				String name = attributes.getQName(i);
				if (name.equalsIgnoreCase(ATTRIBUTE_URL)) {
					enclosure.setUrl(attributes.getValue(i));
				} else if (name.equalsIgnoreCase(ATTRIBUTE_TYPE)) {
					enclosure.setMimeType(attributes.getValue(i));
				} else {
					enclosure.setProperty(name, attributes.getValue(i));
				}
			}
			// Stored at the start tag, since an enclosure carries only attributes and no text.
			item.getEnclosures().add(enclosure);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Tags outside an item, the root included, are ignored.
		if (item == null) {
			return;
		}
		String text = buffer.toString().trim();
		if (qName.equalsIgnoreCase(TAG_GUID)) {
			item.setGuid(text);
		} else if (qName.equalsIgnoreCase(TAG_TITLE)) {
			item.setTitle(text);
		} else if (qName.equalsIgnoreCase(TAG_PUB_DATE)) {
			item.setPubDate(text);
			try {
				// ParseException when no prefix of the text is a date, an empty pubdate included.
				item.setPubTime(dateFormat.parse(text).getTime());
			} catch (ParseException e) {
				item.setPubTime(0);
			}
		} else if (qName.equalsIgnoreCase(TAG_ITEM)) {
			// An item is kept only once its closing tag is seen.
			news.add(item);
			item = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text into several calls, so the pieces are appended.
		buffer.append(ch, start, length);
	}

	public List<NewsFavoritesDto> getNews() {
		return news;
	}
}
