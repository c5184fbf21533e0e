/*
 * Lists the galleries of one channel and keeps that list in step with channel choices, shakes and
 * downloads. A GalleryChannelFragment, if found in the fragment manager, reports when channels
 * exist. onChannelsAvailable then picks the channel from the arguments or the first one, and
 * onChannelSelected or onCheckedChanged hands a channel to updateGalleries. updateGalleries shows
 * galleries already held in GalleriesResultHolder at once, or runs a DownloadGalleries task and
 * reads the holder again once it succeeds. currentChannel changes only when a channel's list is
 * shown, and a tap sends its id with the tapped item's guid to the listener.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.shaketorefresh.ShakeListener;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.async.DownloadGalleries;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.gallery.adapter.GalleryOverviewAdapter;
import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.ui.NTHSlidingDrawer;

import java.util.List;

/**
 * Shows the galleries of the selected gallery channel in a list.<br>
 * Shaking the device reloads the galleries of the current channel.
 *
 */
public class GalleryFragment3 extends Fragment implements AdapterView.OnItemClickListener,
                                                            GalleryChannelFragment.GalleryChannelAction, ShakeListener.OnShakeListener, RadioGroup.OnCheckedChangeListener {

    private ListView list;
    private GalleryOverviewAdapter adapter;
    private String url;
    private GalleryActionListener listener;
    private MASLayout masLayout;
    private ShakeListener shaker;
    private NTHSlidingDrawer slider;
    /**
     * Sent as the second argument of every GalleriesResultHolder.getNewsByChannelId lookup in this
     * class.
     */
    private int minGalleryImageCount;
    /**
     * Picks the row layout: 6 selects gallery7_item, any other value gallery3_item.
     */
    private int layoutIndex;
    /**
     * Channel whose list the adapter shows; null until a first list is shown, and a shake before
     * then passes null, which updateGalleries ignores.
     */
    private ChannelDto currentChannel;
    private MimeTypeEnum type;
    /**
     * Bound to the looper of the thread that constructs the fragment; the download outcome is
     * passed to the notifier built on it.
     */
    private Handler handler = new Handler();

    @Override
    public void onAttach(SupportActivity activity) {
        super.onAttach(activity);
        // When the activity does not implement the interface, setGalleryActionListener can still
        // supply a listener; without one, taps do nothing.
        if (activity instanceof GalleryActionListener) {
            listener = (GalleryActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        minGalleryImageCount = getResources().getInteger(R.integer.gallery_min_images_count);
        layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);

        setHasOptionsMenu(true);

        // The offline toast is shown once here; loading still goes on later and may start an
        // offline download.
        if (!ApplicationUtil.isOnline(getActivity())) {
            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, Toast.LENGTH_LONG);
        }
        if (getArguments() != null) {
            type = (MimeTypeEnum) getArguments().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);
        }
        // Falls back to IMAGE when there are no arguments or they carry no mime type.
        if (type == null) {
            type = MimeTypeEnum.IMAGE;
        }
        adapter = new GalleryOverviewAdapter(getActivity(), type, (layoutIndex == 6 ? R.layout.gallery7_item : R.layout.gallery3_item));
        url = getString(R.string.url_gallery_channel);

        // Shake detection is paused and resumed with the fragment in onPause and onResume.
        shaker = new ShakeListener(getActivity());
        shaker.setOnShakeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        shaker.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shaker.resume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gallery3, container, false);
        list = (ListView) root.findViewById(R.id.gallery_listview);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        masLayout = (MASLayout) root.findViewById(R.id.gallery3_mas_layout);
        slider = (NTHSlidingDrawer) root.findViewById(R.id.gallery_slider);
        // Only when the channel fragment is found does this fragment receive its channel
        // callbacks.
        GalleryChannelFragment galleryChannelFragment = (GalleryChannelFragment) getFragmentManager().findFragmentById(R.id.gallery_content);
        if(galleryChannelFragment != null)
            galleryChannelFragment.setGalleryChannelActionListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (listener != null) {
            // Items are cast to NewsFavoritesDto; the guid of the tapped one goes to the listener
            // along with the current channel's id.
            NewsFavoritesDto article = (NewsFavoritesDto) adapter.getItem(position);
            listener.onGallerySelected(currentChannel.getChannelId(), article.getGuid(), type);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.gallery_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the channels item when the resource flag is false, so the drawer cannot be toggled
        // from the menu.
        if (!getResources().getBoolean(R.bool.enable_display_gallery_menu)) {
            menu.findItem(R.id.menu_gallery_fragment_channels).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.menu_gallery_fragment_channels) {
            slider.animateToggle();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChannelsAvailable() {
        // A null or empty channel list does nothing; with no EXTRA_CHANNEL_ID, or an empty one,
        // the first channel's id is chosen.
        List<ChannelDto> channels = GalleryChannelsResultHolder.getItemsByUrl(url);
        if (channels != null && channels.size() > 0) {
            String defaultChannelId = null;
            if (getArguments() != null)
                defaultChannelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);

            if (TextUtils.isEmpty(defaultChannelId))
                onChannelSelected(channels.get(0).getChannelId());
            else
                onChannelSelected(defaultChannelId);
        }
    }

    @Override
    public void onChannelsNotAvailable() {
        // Nothing to handle
    }

    @Override
    public void onChannelSelected(String channelId) {
        // Closes the drawer once a channel is picked.
        if(slider.isOpened()) {
            slider.animateClose();
        }
        // An id that the channels for this url do not contain falls back to their first channel.
        if(GalleryChannelsResultHolder.sourceHasChannelId(url, channelId)) {
            updateGalleries(GalleryChannelsResultHolder.getById(channelId));
        }
        else {
            // Unknown channelId. Try a update with the first channel.
            List<ChannelDto> channels = GalleryChannelsResultHolder.getItemsByUrl(url);
            if(channels != null && !channels.isEmpty()) {
                updateGalleries(channels.get(0));
            }
        }
    }

    @Override
    public void onShake() {
        // Forcing skips the cached list, so a shake always starts a download.
        updateGalleries(currentChannel, true);
    }

    private void updateGalleries(ChannelDto channel) {
        updateGalleries(channel, false);
    }

    /**
     * Loads a channel's galleries into the adapter; a null channel is ignored.
     */
    private void updateGalleries(ChannelDto channel, boolean force) {
        if (channel != null) {
            // Set before any data is loaded, so the MAS id changes even if the download later
            // fails.
            masLayout.setMasId(channel.getMasId());
            List<NewsFavoritesDto> data = GalleriesResultHolder.getNewsByChannelId(channel.getChannelId(), minGalleryImageCount);
            // Cached path: a non-empty held list is shown at once and no download runs.
            if (!force && data != null && !data.isEmpty()) {
                currentChannel = channel;
                adapter.setData(data);
                getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
            } else {
                DownloadGalleries dn;
                // The fourth constructor argument is true only when the device is offline.
                if (ApplicationUtil.isOnline(getActivity()))
                    dn = new DownloadGalleries(channel.getUrl(), channel.getChannelId(), getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
                else
                    dn = new DownloadGalleries(channel.getUrl(), channel.getChannelId(), getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));

                // The progress indicator stays visible until one of the outcome callbacks hides
                // it.
                getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
                Async.doAsync(null, dn, new Outcome<Void, Boolean>() {

                    @Override
                    protected void failed(Void key, Throwable t) {
                        // A failure only hides the progress indicator; the previous list and
                        // channel stay in place. The fragment may already be detached.
                        if (getSupportActivity() != null) {
                            getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
                        }
                    }

                    @Override
                    protected void succeeded(Void key, Boolean result) {
                        // The fragment may have been detached while downloading; then nothing is
                        // updated.
                        if (getSupportActivity() == null) {
                            return;
                        }
                        getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
                        // The holder is read again for the same channel captured when the download
                        // started, not for currentChannel.
                        List<NewsFavoritesDto> data = GalleriesResultHolder.getNewsByChannelId(channel.getChannelId(), minGalleryImageCount);
                        if (data != null && !data.isEmpty()) {
                            adapter.setData(data);
                            getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
                            currentChannel = channel;
                        } else {
                            // An empty result is reported only when offline; online, the old list
                            // and title stay and nothing is shown.
                            if (!ApplicationUtil.isOnline(getActivity()))
                                ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, Toast.LENGTH_LONG);
                        }
                    }
                }, NotifierFactory.<Boolean>newThreadSpecificNotifier(handler));
            }
        }
    }

    /**
     * Replaces any listener taken from the activity in onAttach.
     */
    public void setGalleryActionListener(GalleryActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button's position in the group to a channel index: checking the third
        // child gives index 2 and loads channels.get(2) when the list has at least three entries.
        View v = group.findViewById(checkedId);
        if(v instanceof CompoundButton) {
            // When the group is cleared, checkedId matches no child, v is null and nothing loads;
            // unlike onChannelSelected, the drawer is left as it is.
            if(((CompoundButton)v).isChecked()) {
                List<ChannelDto> channels = GalleryChannelsResultHolder.getItemsByUrl(url);
                int index = group.indexOfChild(v);
                if(channels != null && index >= 0 && index < channels.size()) {
                    updateGalleries(channels.get(index));
                }
            }
        }
    }
}
