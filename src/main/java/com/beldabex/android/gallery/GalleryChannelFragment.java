/*
 * Fragment that lists gallery channels, keeping only those with at least one article holding
 * enough images or enough videos. onActivityCreated downloads the channel list, with a flag set
 * when the device is offline, then starts one gallery download per channel. Each callback bumps a
 * shared counter, and when it equals the channel count displayMenu filters the channel list by the
 * allowed set and pushes it to the list adapter and, for layout index 4, to a paged grid that
 * hides the list. The host's listener hears about availability and gets the first channel selected
 * once.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.async.DownloadGalleries;
import com.beldabex.android.feed.handler.async.DownloadGalleryCategories;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.gallery.adapter.GalleryChannelAdapter;
import com.beldabex.android.ui.NTHHeightWrappingViewPager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class GalleryChannelFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Columns per menu page; multiplied by the row count it gives the channels per page.
	 */
	private final static int NBR_OF_COLUMNS = 2;

	private ListView listview;
	private GalleryChannelAdapter adapter;
	private String url;
	/**
	 * Counts this instance's finished per-channel downloads; it is reset in displayMenu.
	 */
	private int counter = 0;
	private GalleryChannelAction listener;
	/**
	 * Collects channels that passed the media check; displayMenu keeps the current channels found
	 * here, compared with equals.
	 */
	private List<ChannelDto> allowedChannels = new ArrayList<ChannelDto>();
	/**
	 * Makes the automatic selection of the first channel happen only once per fragment instance.
	 */
	private boolean displayedForFirstTime = false;
	private int layoutIndex;

	public static final String EXTRA_OFFSET = "EXTRA_OFFSET";
	public static final String EXTRA_ROW_SIZE = "EXTRA_ROW_SIZE";

	private ChannelPagerAdapter channelsMenuAdapter;

	private NTHHeightWrappingViewPager viewPager;
	private RelativeLayout viewpagerLayout;
	/**
	 * Created with the fragment on its thread; passed to each notifier so download outcomes are
	 * delivered on that thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);
		adapter = new GalleryChannelAdapter(getActivity());
		url = getString(R.string.url_gallery_channel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gallery_channel_list, container, false);

		listview = (ListView) view.findViewById(R.id.gallery_channel_list);
		listview.setOnItemClickListener(this);

		viewPager = (NTHHeightWrappingViewPager) view.findViewById(R.id.home_navigation_list_viewpager);
		viewpagerLayout = (RelativeLayout) view.findViewById(R.id.home_navigation_list_viewpager_layout);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only layout 4 gets the paged menu; displayMenu uses channelsMenuAdapter under the same
		// condition, so both checks must stay in step.
		if (layoutIndex == 4) {
			int maxRows = getResources().getInteger(R.integer.navigation_row_element_count);
			channelsMenuAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), maxRows);
			viewpagerLayout.setVisibility(View.VISIBLE);
			viewPager.setAdapter(channelsMenuAdapter);
		}

		listview.setAdapter(adapter);
		// Threshold applied separately to an article's image count and to its video count.
		final int minGalleryImageCount = getResources().getInteger(R.integer.gallery_min_images_count);

		DownloadGalleryCategories dc;

		// Online gives the flag false, offline true; the URL and storage are the same either way.
		if (ApplicationUtil.isOnline(getActivity())) {
			dc = new DownloadGalleryCategories(url, getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
		} else {
			dc = new DownloadGalleryCategories(url, getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
		}

		getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
		Async.doAsync(null, dc, new Outcome<Void, Boolean>() {

			@Override
			protected void failed(Void key, Throwable t) {
				// The fragment may be detached by the time the download finishes, so nothing is
				// touched without an activity.
				if (getSupportActivity() != null) {
					getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
					if (listener != null) {
						listener.onChannelsNotAvailable();
					}
				}
			}

			@Override
			protected void succeeded(Void key, Boolean result) {
				if (getSupportActivity() == null) {
					return;
				}
				// The channel list is read back from the result holder, keyed by the same url the
				// download used.
				final List<ChannelDto> channelsTemp = GalleryChannelsResultHolder.getItemsByUrl(url);

				// One download is started per channel. A failed one counts too, so the menu is
				// shown once every channel has answered, and at once when there is none.
				if (channelsTemp.isEmpty()) {
					displayMenu();
				}
				for (final ChannelDto channelElement : channelsTemp) {
					final DownloadGalleries dn;

					if (ApplicationUtil.isOnline(getActivity())) {
						dn = new DownloadGalleries(channelElement.getUrl(), channelElement.getChannelId(), getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
					} else {
						dn = new DownloadGalleries(channelElement.getUrl(), channelElement.getChannelId(), getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
					}

					getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
					Async.doAsync(null, dn, new Outcome<Void, Boolean>() {

						@Override
						protected void failed(Void key, Throwable t) {
							// A failed channel is counted but never added to allowedChannels, so
							// it is left out of the menu.
							counter++;
							if (counter == channelsTemp.size()) {
								displayMenu();
							}
						}

						@Override
						protected void succeeded(Void key, Boolean result) {
							List<NewsFavoritesDto> data = GalleriesResultHolder.getNewsByChannelId(channelElement.getChannelId());
							boolean addChannel = false;

							// One qualifying article is enough; the loop goes on but cannot reset
							// addChannel.
							if (data != null && !data.isEmpty()) {

								for (NewsFavoritesDto newsElement : data) {
									List<EnclosureFavoritesDto> images = newsElement.getEnclosuresByType(MimeTypeEnum.IMAGE);
									List<EnclosureFavoritesDto> videos = newsElement.getEnclosuresByType(MimeTypeEnum.VIDEO);

									// Images and videos are not summed: with a minimum of 3, an
									// article with 2 images and 2 videos does not qualify, while 1
									// image and 4 videos does.
									if (images.size() >= minGalleryImageCount) {
										addChannel = true;
									} else if (videos.size() >= minGalleryImageCount) {
										addChannel = true;
									}
								}
							}

							if (addChannel) {
								allowedChannels.add(channelElement);
							}

							counter++;
							// The menu is built only after the last channel callback arrives.
							if (counter == channelsTemp.size()) {
								displayMenu();
							}
						}
					}, NotifierFactory.newThreadSpecificNotifier(handler));
				}
			}
		}, NotifierFactory.newThreadSpecificNotifier(handler));
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (listener != null) {

			// The position indexes the filtered list last given to the adapter.
			ChannelDto channel = (ChannelDto) adapter.getItem(position);
			if (channel != null) {
				listener.onChannelSelected(channel.getChannelId());
			}
		}
	}

	public void setGalleryChannelActionListener(GalleryChannelAction listener) {
		this.listener = listener;
	}

	private void displayMenu() {

		// Reset first, even when the activity is gone, so a later round of downloads counts from
		// zero.
		counter = 0;
		if (getSupportActivity() != null) {
			getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);

			List<ChannelDto> allChannels = GalleryChannelsResultHolder.getItemsByUrl(url);
			List<ChannelDto> filteredChannels = new ArrayList<ChannelDto>();

			// Walking the full list keeps the server's channel order instead of the order in which
			// downloads finished.
			for (ChannelDto ch : allChannels) {
				if (allowedChannels.contains(ch)) {
					filteredChannels.add(ch);
				}
			}

			adapter.setData(filteredChannels);

			if (layoutIndex == 4) {
				channelsMenuAdapter.setData(filteredChannels);
				// The adapter is set again after its data changes, and the list view is hidden so
				// only the paged grid shows.
				viewPager.setAdapter(channelsMenuAdapter);
				listview.setVisibility(View.GONE);
			}

			if (listener != null) {
				listener.onChannelsAvailable();
			}

			// With no allowed channels nothing is selected and the flag stays false, so a later
			// non-empty result can still trigger the first selection.
			if (!displayedForFirstTime && filteredChannels.size() > 0 && listener != null) {
				listener.onChannelSelected(filteredChannels.get(0).getChannelId());
				displayedForFirstTime = true;
			}
		}
	}

	/**
	 * Callbacks to the host; the fragment calls them only when a listener was set.
	 */
	public interface GalleryChannelAction {
		/**
		 * Notifies the parent activity that a gallery category was selected.
		 * The channelId is the category id
		 * 
		 * @param channelId
		 */
		public void onChannelSelected(String channelId);

		/**
		 * Sent from displayMenu after every completed round, even when the filtered list is empty.
		 */
		public void onChannelsAvailable();

		/**
		 * Sent only when the channel list download itself fails.
		 */
		public void onChannelsNotAvailable();
	}

	private class ChannelPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Rows per page; the constructor replaces the default with the configured row count.
		 */
		private int lineElementCount = 2;
		private List<ChannelDto> data = new ArrayList<ChannelDto>();

		public ChannelPagerAdapter(FragmentManager fragmentManager, int maxRows) {
			super(fragmentManager);
			lineElementCount = maxRows;
		}

		public void setData(List<ChannelDto> data) {
			if (data == null) {
				this.data.clear();
			} else {
				// The caller's list is kept as is, not copied.
				this.data = data;

			}
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page holds rows × 2 channels: with 3 rows a page has 6, so page 1 spans indexes
			// 6 to 12, clipped to 10 when there are 10 channels.
			final int start = position * (lineElementCount * GalleryChannelFragment.NBR_OF_COLUMNS);
			final int end = lineElementCount * GalleryChannelFragment.NBR_OF_COLUMNS * position + (lineElementCount * GalleryChannelFragment.NBR_OF_COLUMNS);
			List<ChannelDto> newList = new ArrayList<ChannelDto>();
			if (end > data.size()) {
				newList = data.subList(start, data.size());
			} else {
				newList = data.subList(start, end);
			}
			return new GalleryChannelMenuFragment(newList, listener);
		}

		@Override
		public int getCount() {
			// There is one fragment per menu page
			// The number of fragments is equal to the size of the list of
			// menuData / the number of elements per page, + 1 if the last
			// page has fewer elements than those defined for one page
			float nbr = Float.valueOf(data.size()) / Float.valueOf((lineElementCount * GalleryChannelFragment.NBR_OF_COLUMNS));
			// Rounding up turns a partial page into a whole one: 10 channels at 6 per page give
			// 1.67, so 2 pages; 12 give exactly 2; none give 0.
			BigDecimal value = new BigDecimal(nbr);
			return value.setScale(0, RoundingMode.UP).intValue();
		}
	}
}
