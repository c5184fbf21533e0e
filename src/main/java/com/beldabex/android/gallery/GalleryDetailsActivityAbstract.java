/*
 * Base activity for one gallery article. onCreate reads channel, guid, mime type and source flag
 * from the launch extras and looks the article up in the gallery or news result holder. If it has
 * one enclosure, the force flag is present, or an enclosure matches the mime type, it opens the
 * subclass's images activity at that position and finishes. Otherwise it forwards the same intent
 * to the images activity when the slideshow resource is set, or hosts one of two details fragments
 * picked by layout index. onStart builds a custom action bar, titled with the channel for layout
 * 4.
 */
package com.beldabex.android.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;

import java.util.List;

public abstract class GalleryDetailsActivityAbstract extends FragmentActivity implements GalleryDetailsFragment.GalleryDetailsActionListener, View.OnClickListener {

	private String channelId;
	private String articleId;
	private MimeTypeEnum mimeType;
	/**
	 * Picks which result holders hold the article and channel, and is passed on to the images
	 * activity.
	 */
	private boolean useGalleryDataHolder = false;
	private int layoutIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);

		if (getIntent().getExtras() != null) {
			channelId = getIntent().getExtras().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
			articleId = getIntent().getExtras().getString(GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
			// Stays false when the key is absent, so articles are then read from NewsResultHolder.
			if (getIntent().getExtras().containsKey(GalleryActivityAbstract.EXTRA_FROM_GALLERY)) {
				useGalleryDataHolder = getIntent().getExtras().getBoolean(GalleryActivityAbstract.EXTRA_FROM_GALLERY);
			}
			mimeType = (MimeTypeEnum) getIntent().getExtras().getSerializable(GalleryActivityAbstract.EXTRA_MIME_TYPE);
			boolean forceDisplayFirstItem = getIntent().getExtras().containsKey(GalleryActivityAbstract.EXTRA_FORCE_DISPLAY_FIRST_ITEM);

			NewsFavoritesDto article;

			if (useGalleryDataHolder) {
				article = GalleriesResultHolder.getNewsByGuid(articleId);
			} else {
				article = NewsResultHolder.getNewsByGuid(articleId);
			}

			List<EnclosureFavoritesDto> enclosures = article != null ? article.getEnclosures() : null;
			if (article != null && enclosures != null) {
				// A single enclosure opens at position 0 whatever its type.
				if (enclosures.size() == 1 || forceDisplayFirstItem) {
					onGalleryImageSelected(channelId, articleId, 0, mimeType);
					finish();
					return;
				}
				// Counts every enclosure, matching or not, so the position indexes the full list:
				// for video, image, image with IMAGE it is 1.
				int counter = 0;

				for (EnclosureFavoritesDto e : enclosures) {
					// String.matches needs the whole mime string to fit the regex, and the first
					// match wins.
					if (e.getMimeType().matches(mimeType.getRegex())) {
						onGalleryImageSelected(channelId, articleId, counter, mimeType);
						finish();
						return;
					}
					counter++;
				}
			}
		}

		// Reached when extras are missing, the article is not found, or no enclosure matched.
		boolean openSlideshow = getResources().getBoolean(R.bool.gallery_open_slideshow);
		if (openSlideshow) {
			Intent intent = getIntent();
			// Reusing the launch intent carries every extra, including the force and source flags,
			// to the images activity.
			intent.setClass(this, getGalleryImagesActivity());
			startActivity(intent);
			finish();
		} else if (savedInstanceState == null) {

			if (layoutIndex == 5 || layoutIndex == 6) {
				GalleryDetailsFragment2 fragment = new GalleryDetailsFragment2();
				fragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
			} else {
				GalleryDetailsFragment fragment = new GalleryDetailsFragment();
				fragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		ActionBar bar = getSupportActionBar();
		if (bar.getCustomView() == null && layoutIndex >= 4) {
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
					Gravity.LEFT);

			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = null;
			ImageButton homeButton = new ImageButton(this);

			if (layoutIndex == 4) {
				ChannelDto channel;

				// The channel title comes from the same source as the article; if the channel is
				// not found, v stays null.
				if (useGalleryDataHolder) {
					channel = GalleryChannelsResultHolder.getById(channelId);
				} else {
					channel = ChannelsResultHolder.getById(channelId);
				}

				if (channel != null) {
					v = inflator.inflate(R.layout.action_bar_custom_view_with_text3, null);
					homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
					((TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title)).setText(channel.getTitle());
				}
			} else if (layoutIndex == 5 || layoutIndex == 6) {
				v = inflator.inflate(R.layout.action_bar_custom_view_with_image3, null);
				homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
			}

			homeButton.setOnClickListener(this);
			bar.setCustomView(v, params);
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_bar_custom_view_with_image2_left_image) {
			finish();
		} else if (v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
			finish();
		}
	}

	@Override
	public void onGalleryImageSelected(String channelId, String articleGuid, int imagePosition, MimeTypeEnum type) {
		Class<?> c = getGalleryImagesActivity();

		Intent intent = new Intent(this, c);
		intent.putExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID, articleGuid);
		intent.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
		intent.putExtra(GalleryActivityAbstract.EXTRA_PICTURE_POSITION, imagePosition);
		// The source flag goes along so the images activity can read from the same holder.
		intent.putExtra(GalleryActivityAbstract.EXTRA_FROM_GALLERY, useGalleryDataHolder);
		startActivity(intent);
	}

	/**
	 * Subclasses supply the activity that shows an article's images.
	 */
	protected abstract Class<? extends Activity> getGalleryImagesActivity();
}
