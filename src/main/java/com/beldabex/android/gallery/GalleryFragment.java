/*
 * Shows the galleries of the current channel in a grid and reloads them when the user picks
 * another channel or shakes the device. The first channel is chosen in onChannelsAvailable from
 * the channel-id argument, falling back to the first channel. Later picks arrive through the
 * scroll menu (onCheckedChanged) or the channel fragment and drawer (onChannelSelected). All paths
 * end in updateGalleries, which either shows items already in GalleriesResultHolder or runs
 * DownloadGalleries asynchronously and rereads the holder when it succeeds. currentChannel changes
 * only when data is actually shown, and onItemClick and onShake rely on it. The resource value
 * layoutIndex selects the item layout, the options menu, scroll-menu visibility and how the title
 * is set.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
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
import com.beldabex.android.ui.NTHViewPagerTab2;

import java.util.List;

public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener,
        GalleryChannelFragment.GalleryChannelAction, ShakeListener.OnShakeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Created in onCreate before any view exists, handed to the grid in onCreateView, and refilled
     * by updateGalleries.
     */
    private GalleryOverviewAdapter adapter;
    private NTHSlidingDrawer slider;
    /**
     * Key for the channel list in GalleryChannelsResultHolder, used both to list channels and to
     * test whether a channel id belongs to this source.
     */
    private String url;
    private GalleryActionListener listener;
    private ShakeListener shaker;
    /**
     * Null until a download or cache hit has put data on screen, so a shake before that reaches
     * updateGalleries with null and does nothing.
     */
    private ChannelDto currentChannel;
    /**
     * Passed as the second argument of every GalleriesResultHolder.getNewsByChannelId call in this
     * fragment.
     */
    private int minGalleryImageCount;
    /**
     * Created with the fragment and handed to the notifier used for the download outcome in
     * updateGalleries.
     */
    private Handler handler = new Handler();
    private MASLayout masLayout;
    /**
     * Resource integer; values 2, 4, 5 and 6 get special handling below, and every other value
     * uses the defaults.
     */
    private int layoutIndex;
    private GridView grid;
    private NTHViewPagerTab2 scrollMenu;
    private MimeTypeEnum type;

    public GalleryFragment() {
        super();
    }

    @Override
    public void onAttach(SupportActivity activity) {
        super.onAttach(activity);
        if (activity instanceof GalleryActionListener) {
            this.listener = (GalleryActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        minGalleryImageCount = getResources().getInteger(R.integer.gallery_min_images_count);
        layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);
        // Layout 5 has no options menu at all, so the channel drawer toggle is never offered
        // there.
        if(layoutIndex == 5) {
            setHasOptionsMenu(false);
        }else {
            setHasOptionsMenu(true);
        }
        // This warning depends only on connectivity, not on whether cached galleries exist.
        if (!ApplicationUtil.isOnline(getActivity())) {
            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download,
                    Toast.LENGTH_LONG);
        }
        if (getArguments() != null) {
            type = (MimeTypeEnum) getArguments().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);
        }
        // An absent or null mime-type argument falls back to IMAGE.
        if (type == null) {
            type = MimeTypeEnum.IMAGE;
        }
        // Layouts 4 and 5 share gallery4_item, layout 6 uses gallery6_item, and every other index
        // uses the adapter's own default item layout.
        if (layoutIndex == 4 || layoutIndex == 5) {
            adapter = new GalleryOverviewAdapter(getActivity(), type, R.layout.gallery4_item);

        } else if(layoutIndex == 6) {
            adapter = new GalleryOverviewAdapter(getActivity(), type, R.layout.gallery6_item);

        } else {
            adapter = new GalleryOverviewAdapter(getActivity(), type);
        }
        url = getString(R.string.url_gallery_channel);
        // The shake listener is paused and resumed with the fragment so it only reacts while the
        // fragment is resumed.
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
        View root = inflater.inflate(R.layout.gallery, container, false);
        grid = (GridView) root.findViewById(R.id.gallery_gridview);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        slider = (NTHSlidingDrawer) root.findViewById(R.id.gallery_slider);
        masLayout = (MASLayout) root.findViewById(R.id.gallery_mas_layout);
        scrollMenu = (NTHViewPagerTab2) root.findViewById(R.id.gallery_scroll_menu);
        if(layoutIndex == 2 || layoutIndex == 5) {
            // Layout variants 2 and 5 keep the channel scroll menu visible
        }else {
            // Hiding leaves scrollMenu non-null, so onChannelsAvailable still selects the channel
            // through the menu rather than by calling onChannelSelected directly.
            scrollMenu.setVisibility(View.GONE);
        }
        // If a GalleryChannelFragment sits in gallery_content, this fragment becomes its listener,
        // which is how onChannelsAvailable and onChannelSelected get called.
        GalleryChannelFragment galleryChannelFragment = (GalleryChannelFragment) getFragmentManager()
                .findFragmentById(R.id.gallery_content);
        if (galleryChannelFragment != null) {
            galleryChannelFragment.setGalleryChannelActionListener(this);
        }
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (listener != null) {
            // The tapped item is read from the adapter by grid position and sent with the current
            // channel's id and this fragment's mime type.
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

        // The channels item is hidden when the resource flag is off, and also on layout 2, which
        // shows the scroll menu instead.
        if (!getResources().getBoolean(R.bool.enable_display_gallery_menu)) {
            menu.findItem(R.id.menu_gallery_fragment_channels).setVisible(false);
        } else {
            if(layoutIndex == 2) {
                menu.findItem(R.id.menu_gallery_fragment_channels).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_gallery_fragment_channels) {
            // The channels menu item only toggles the sliding drawer; channel changes come back
            // through onChannelSelected.
            slider.animateToggle();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChannelsAvailable() {
        // The same holder list backs the tab titles and the index lookups in onCheckedChanged, so
        // a tab position maps directly to a channel.
        final List<ChannelDto> channels = GalleryChannelsResultHolder.getItemsByUrl(url);
        if (scrollMenu != null) {
            // This pager adapter supplies only the count and the page titles that the tab view
            // reads; isViewFromObject returns false.
            scrollMenu.setAdapter(new PagerAdapter() {

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return false;
                }

                @Override
                public int getCount() {
                    return channels.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return channels.get(position).getTitle();
                }

            });
            scrollMenu.setOnCheckedChangeListener(this);
        }
        // Initial selection: with channels [a, b, c] and argument "b", tab 1 is checked, and with
        // no argument tab 0 is checked. An argument matching no channel selects nothing.
        if (channels != null && channels.size() > 0) {
            String channelId = null;
            if (getArguments() != null) {
                channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
            }
            if (!TextUtils.isEmpty(channelId)) {
                for (ChannelDto item : channels) {
                    if (item.getChannelId().equals(channelId)) {
                        if (scrollMenu != null) {
                            scrollMenu.check(channels.indexOf(item));
                        } else {
                            onChannelSelected(item.getChannelId());
                        }
                        break;
                    }
                }
            } else {
                if (scrollMenu != null) {
                    scrollMenu.check(0);
                } else {
                    onChannelSelected(channels.get(0).getChannelId());
                }
            }
        }
    }

    @Override
    public void onChannelsNotAvailable() {
    }

    @Override
    public void onChannelSelected(String channelId) {
        // Picking a channel from the drawer closes it first.
        if (slider.isOpened()) {
            slider.animateClose();
        }
        // A channel id outside this source's list falls back to the source's first channel; if the
        // list is empty, nothing loads.
        if (GalleryChannelsResultHolder.sourceHasChannelId(url, channelId)) {
            updateGalleries(GalleryChannelsResultHolder.getById(channelId));
        } else {
            List<ChannelDto> items = GalleryChannelsResultHolder.getItemsByUrl(url);
            if (items != null && !items.isEmpty()) {
                updateGalleries(items.get(0));
            }
        }
    }

    @Override
    public void onShake() {
        // A shake always forces a new download, even when the holder already has data for the
        // channel.
        updateGalleries(currentChannel, true);
    }

    private void updateGalleries(final ChannelDto channel) {
        // Routing through here forces a refresh, so every onChannelSelected call downloads, while
        // scroll-menu changes may use cached data.
        updateGalleries(channel, true);
    }

    private void updateGalleries(final ChannelDto channel, boolean forceRefresh) {
        if (channel != null) {
            // The MAS id switches immediately, before it is known whether any galleries will load.
            masLayout.setMasId(channel.getMasId());
            List<NewsFavoritesDto> data = GalleriesResultHolder.getNewsByChannelId(channel.getChannelId(),
                    minGalleryImageCount);
            // Cached data is used only when no refresh is forced and the holder returns a
            // non-empty list; otherwise a download starts.
            if (!(forceRefresh) && data != null && !data.isEmpty()) {
                currentChannel = channel;
                adapter.setData(data);
                getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
            } else {
                DownloadGalleries downloader;
                // The downloader gets false as its fourth argument when online and true when
                // offline; the other arguments are the same in both cases.
                if (ApplicationUtil.isOnline(getActivity())) {
                    downloader = new DownloadGalleries(channel.getUrl(), channel.getChannelId(), getActivity(), false,
                            ApplicationUtil.getExternalStorage(getActivity()));
                } else {
                    downloader = new DownloadGalleries(channel.getUrl(), channel.getChannelId(), getActivity(), true,
                            ApplicationUtil.getExternalStorage(getActivity()));
                }
                // The progress indicator turned on here is turned off in both the failure and the
                // success callbacks.
                getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
                Async.doAsync(null, downloader, new Outcome<Void, Boolean>() {

                    @Override
                    protected void failed(Void key, Throwable t) {
                        // A failed download only hides the progress indicator; the grid and
                        // currentChannel keep their previous state.
                        if (getSupportActivity() != null) {
                            getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
                        }
                    }

                    @Override
                    protected void succeeded(Void key, Boolean result) {
                        // The fragment may be detached by now too.
                        if (getSupportActivity() == null) {
                            return;
                        }
                        getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
                        // The Boolean result is not used; success is judged by rereading the
                        // holder for this channel.
                        List<NewsFavoritesDto> data = GalleriesResultHolder.getNewsByChannelId(channel.getChannelId(),
                                minGalleryImageCount);
                        if (data != null && !data.isEmpty()) {
                            adapter.setData(data);
                            // Layout 4 shows its title in a custom action bar view, which may be
                            // absent; other layouts use the standard action bar title.
                            if(layoutIndex == 4) {
                                View v = getSupportActivity().getSupportActionBar().getCustomView();
                                if(v != null) {
                                    TextView title = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title);
                                    title.setText(channel.getTitle());
                                }
                            }else {
                                getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
                            }
                            // currentChannel is set only here and in the cache branch, so it
                            // always names the channel whose items the grid shows.
                            currentChannel = channel;
                        } else if (!ApplicationUtil.isOnline(getActivity())) {
                            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download,
                                    Toast.LENGTH_LONG);
                        }
                    }
                }, NotifierFactory.newThreadSpecificNotifier(handler));
            }
        }
    }

    public void setGalleryActionListener(GalleryActionListener listener) {
        // Replaces any listener picked up in onAttach, so the most recent of the two assignments
        // wins.
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View v = group.findViewById(checkedId);
        if (v instanceof CompoundButton) {
            // Only the button that became checked triggers a load; a button that was unchecked is
            // ignored.
            if (((CompoundButton) v).isChecked()) {
                List<ChannelDto> channels = GalleryChannelsResultHolder.getItemsByUrl(url);
                int ind = group.indexOfChild(v);
                // The child index of the checked button is the channel index: the third button
                // gives ind 2, and channels.get(2) is loaded with cached data allowed.
                if (ind >= 0 && ind < channels.size()) {
                    updateGalleries(channels.get(ind), false);
                }
            }
        }
    }
}
