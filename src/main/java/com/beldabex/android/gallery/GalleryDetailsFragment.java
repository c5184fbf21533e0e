/*
 * Shows one gallery's thumbnails in a grid, with the gallery's title and publication date, and
 * reports a tapped thumbnail to the hosting activity. onCreate reads the article guid, channel id
 * and mime type from the arguments and uses them to look up the channel and the article in the
 * static result holders. onCreateView fills the title and date from that article and gives the
 * grid an adapter keyed by the same guid. onActivityCreated then puts the channel title in the
 * action bar and the channel's MAS id on the MAS layout. onCreate must run before onCreateView,
 * because sdf and article are set there.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.gallery.adapter.GalleryDetailsAdapter;
import com.beldabex.android.mas.MASLayout;

import java.text.SimpleDateFormat;

public class GalleryDetailsFragment extends Fragment implements AdapterView.OnItemClickListener {

    private String         channelId;
    private String         articleGuid;
    private ChannelDto     channel;
    private TextView       title;
    private TextView       published;
    private GridView       gridView;
    /**
     * Built in onCreate from a resource pattern and used only when the article has a positive
     * pubTime.
     */
    private SimpleDateFormat sdf;
    private NewsFavoritesDto article;
    private MimeTypeEnum     type;
    /**
     * Set only when the attaching activity implements the interface; while it stays null, grid
     * taps do nothing.
     */
    private GalleryDetailsActionListener listener;
    private MASLayout maslayout;

    public static interface GalleryDetailsActionListener {
        /**
         * index is the grid position of the tapped thumbnail, passed through unchanged from
         * onItemClick.
         */
        void onGalleryImageSelected(String channelId, String galleryGuid, int index, MimeTypeEnum type);
    }

    public GalleryDetailsFragment() {
        super();
    }

    @Override
    public void onAttach(SupportActivity activity) {
        super.onAttach(activity);
        if (activity instanceof GalleryDetailsActionListener) {
            this.listener = (GalleryDetailsActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null, and the holder lookups below run with null
        // keys.
        if (getArguments() != null) {
            articleGuid = getArguments().getString(GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
            channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
            type = (MimeTypeEnum) getArguments().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);
        }
        sdf = new SimpleDateFormat(getString(R.string.gallery_date_format));
        channel = GalleryChannelsResultHolder.getById(channelId);
        article = GalleriesResultHolder.getNewsByGuid(articleGuid);
        // The error toast appears only when the device is offline and the article is not already
        // in the holder; online with no article shows nothing here.
        if (!ApplicationUtil.isOnline(getActivity()) && article == null) {
            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, Toast.LENGTH_LONG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gallery_details, container, false);
        gridView = (GridView) root.findViewById(R.id.gallery_details_gridview);
        published = (TextView) root.findViewById(R.id.gallery_details_published);
        title = (TextView) root.findViewById(R.id.gallery_details_title);
        maslayout = (MASLayout) root.findViewById(R.id.gallery_details_maslayout);
        // With no article, the title and date keep their layout defaults, but the grid still gets
        // an adapter for the guid.
        if (article != null) {
            // The date view is optional in the layout, but the title view is not checked, so the
            // layout needs it.
            if (published != null) {
                long date = article.getPubTime();
                // A positive pubTime is formatted as epoch milliseconds; otherwise the raw pubDate
                // string is shown, and an empty one hides the view.
                if (date > 0) {
                    published.setVisibility(View.VISIBLE);
                    published.setText(sdf.format(date));
                } else {
                    String pub = article.getPubDate();
                    if (TextUtils.isEmpty(pub)) {
                        published.setVisibility(View.GONE);
                    } else {
                        published.setVisibility(View.VISIBLE);
                        published.setText(pub);
                    }
                }
            }
            title.setText(article.getTitle());
        }
        gridView.setOnItemClickListener(this);
        // The adapter is given the guid, not the looked-up article, so it does its own lookup.
        gridView.setAdapter(new GalleryDetailsAdapter(articleGuid, getActivity(), type));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so maslayout is set; with no channel, the action bar title
        // and MAS id are left unchanged.
        if (channel != null) {
            getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
            maslayout.setMasId(channel.getMasId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (listener != null) {
            listener.onGalleryImageSelected(channelId, articleGuid, position, type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
