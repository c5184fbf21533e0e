/*
 * Downloads a channel-list XML document, or reuses a stored copy, and parses it into ChannelDto
 * items that end up in a static result holder. It runs as a Callable. call() can fetch the URL
 * into a file through Util, then reads the stored file back, SAX-parses it with ChannelParser and
 * passes the list to saveData. Subclasses override saveData to pick a different holder. The
 * Boolean result tells the caller whether parsing and storing finished.
 */
package com.beldabex.android.feed.handler.async;

import android.content.Context;
import android.util.Log;

import com.beldabex.android.Util;
import com.beldabex.android.feed.handler.ChannelParser;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DownloadCategories implements Callable<Boolean> {
    private final String TAG = DownloadCategories.class.getSimpleName();

    private String xmlUrl;
    private Context context;
    private boolean fromCache;
    private String pathToSave;

    public DownloadCategories(final String xmlUrl, final Context context, boolean fromCache, String pathToSave) {
        this.xmlUrl = xmlUrl;
        this.context = context;
        this.fromCache = fromCache;
        this.pathToSave = pathToSave;
    }

    @Override
    public synchronized Boolean call() throws Exception {
        try {
            InputStream is;
            // When fromCache is true no request is made, and the stored file must already exist
            // for the call to succeed.
            if (!fromCache) {
                final URL url = new URL(xmlUrl);
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setDoInput(true);
                connection.connect();
                is = connection.getInputStream();
                Util.fileCreate(xmlUrl, is, pathToSave);
            }
            // Both the fresh and the cached branches parse from the stored file, never from the
            // network stream. A missing file gives FALSE rather than an exception.
            if (!Util.fileExistsHex(xmlUrl, pathToSave)) return Boolean.FALSE;
            is = Util.readFile(xmlUrl, pathToSave);

            ChannelParser parser = new ChannelParser();

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            sp.parse(is, parser);
            is.close();
            List<ChannelDto> items = parser.getChannels();
            saveData(xmlUrl, items);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Hook for subclasses; the default publishes the list under the feed URL in
     * ChannelsResultHolder.
     */
    protected void saveData(String xmlUrl, List<ChannelDto> items) {
        ChannelsResultHolder.init(xmlUrl, items);
    }
}
