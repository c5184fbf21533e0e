/*
 * Fetches a news feed XML document, or reuses a stored copy, and parses it into NewsFavoritesDto
 * items belonging to one parent channel. call() optionally downloads the URL into a file through
 * Util, then reads that file back and SAX-parses it with a NewsParser built for parentChannelId.
 * It passes the result to saveData, which subclasses replace to choose another holder. Results are
 * keyed by channel id, not URL, so two feeds for one channel overwrite each other.
 */
package com.beldabex.android.feed.handler.async;

import android.content.Context;
import android.util.Log;

import com.beldabex.android.Util;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.NewsParser;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DownloadNews implements Callable<Boolean> {

    private final String TAG = DownloadNews.class.getSimpleName();

    private String xmlUrl;
    private String parentChannelId;
    private Context context;
    private boolean fromCache;
    private String pathToSave;

    public DownloadNews(final String xmlUrl, String parentChannelId, final Context context, boolean fromCache, String pathToSave) {
        this.xmlUrl = xmlUrl;
        this.parentChannelId = parentChannelId;
        this.context = context;
        this.fromCache = fromCache;
        this.pathToSave = pathToSave;
    }

    @Override
    public synchronized Boolean call() throws Exception {
        try {
            InputStream is;
            if (!fromCache) {
                // Only the request URL is trimmed. The stored file is still looked up with the
                // untrimmed xmlUrl, so both Util calls must use the same string to find it.
                final URL url = new URL(xmlUrl.trim());
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setDoInput(true);
                connection.connect();
                is = connection.getInputStream();
                Util.fileCreate(xmlUrl, is, pathToSave);
            }
            // A missing stored file, for example fromCache set before any download, yields FALSE
            // without parsing.
            if (!Util.fileExistsHex(xmlUrl, pathToSave)) return Boolean.FALSE;
            is = Util.readFile(xmlUrl, pathToSave);

            // The parser is given the channel id so each parsed item can carry its parent channel.
            NewsParser parser = new NewsParser(parentChannelId);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            sp.parse(is, parser);
            is.close();
            List<NewsFavoritesDto> items = parser.getNews();

            saveData(parentChannelId, items);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Default target is NewsResultHolder; DownloadGalleries overrides this.
     */
    protected void saveData(String channelId, List<NewsFavoritesDto> items) {
        NewsResultHolder.init(channelId, items);
    }
}
