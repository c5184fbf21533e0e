/*
 * Shows one gallery's thumbnails in a grid and reports a tapped thumbnail to the hosting activity.
 * It differs from GalleryDetailsFragment in three ways: it has no title or date views, it uses the
 * gallery_details2 layout and GalleryDetailsAdapter2, and it never changes the action bar title.
 * Arguments read in onCreate give the article guid, channel id and mime type. The channel is then
 * looked up and used only for the MAS id in onActivityCreated. The article is looked up only to
 * decide on the offline error toast.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.gallery.adapter.GalleryDetailsAdapter2;
import com.beldabex.android.mas.MASLayout;

public class GalleryDetailsFragment2 extends Fragment implements AdapterView.OnItemClickListener {

    private String         channelId;
    private String         articleGuid;
    private ChannelDto     channel;
    private GridView       gridView;
    private NewsFavoritesDto article;
    private MimeTypeEnum     type;
    /**
     * Uses the callback interface declared in GalleryDetailsFragment, so one activity can host
     * either fragment; it stays null unless the activity implements it.
     */
    private GalleryDetailsFragment.GalleryDetailsActionListener listener;
    private MASLayout maslayout;

    public GalleryDetailsFragment2() {
        super();
    }

    @Override
    public void onAttach(SupportActivity activity) {
        super.onAttach(activity);
        if (activity instanceof GalleryDetailsFragment.GalleryDetailsActionListener) {
            this.listener = (GalleryDetailsFragment.GalleryDetailsActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave all three fields null, and the lookups below then run with null
        // keys.
        if (getArguments() != null) {
            articleGuid = getArguments().getString(GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
            channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
            type = (MimeTypeEnum) getArguments().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);
        }
        channel = GalleryChannelsResultHolder.getById(channelId);
        article = GalleriesResultHolder.getNewsByGuid(articleGuid);
        // The article result is used only here: the toast shows when the device is offline and the
        // gallery is not already held.
        if (!ApplicationUtil.isOnline(getActivity()) && article == null) {
            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, Toast.LENGTH_LONG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gallery_details2, container, false);
        gridView = (GridView) root.findViewById(R.id.gallery_details2_gridview);
        maslayout = (MASLayout) root.findViewById(R.id.gallery_details2_maslayout);
        gridView.setOnItemClickListener(this);
        // The grid is filled from the guid alone, regardless of whether the article lookup
        // succeeded.
        gridView.setAdapter(new GalleryDetailsAdapter2(articleGuid, getActivity(), type));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already set maslayout by now; without a channel, the MAS id is simply
        // not set.
        if (channel != null) {
            maslayout.setMasId(channel.getMasId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The grid position becomes the image index passed with the ids and mime type the fragment
        // was created with.
        if (listener != null) {
            listener.onGalleryImageSelected(channelId, articleGuid, position, type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
