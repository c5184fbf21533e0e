/*
 * Loads the gallery with the given guid from GalleriesResultHolder once, at construction, and
 * shows each enclosure as one image through AQuery, taking a thumburl property over the
 * enclosure's url.
 */
package com.beldabex.android.gallery.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.resultholders.GalleriesResultHolder;
import com.beldabex.android.gallery.R;

/**
 * One cell per enclosure of a gallery, in the gallery's order, so a cell's position is the
 * enclosure's index: an image shows itself, a video its thumbnail.
 */
public class GalleryDetailsAdapter extends ArrayAdapter<EnclosureFavoritesDto> {
	private AQuery aQuery;

	public GalleryDetailsAdapter(String articleGuid, Activity context, MimeTypeEnum type) {
		super(context, R.layout.gallery_details_item);
		this.aQuery = new AQuery(context);
		// An unknown guid leaves the adapter empty, with no error.
		NewsFavoritesDto article = GalleriesResultHolder.getNewsByGuid(articleGuid);
		if (article != null) {
			for (EnclosureFavoritesDto enclosure : article.getEnclosures()) {
				add(enclosure);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout's root must be an ImageView, because the whole cell is cast to one below.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_details_item, parent, false);
		}
		// Example: a video with a thumburl shows that thumbnail; an image with no thumburl, or an
		// empty one, shows its own url.
		String picture = getItem(position).getProperty("thumburl");
		if (TextUtils.isEmpty(picture)) {
			picture = getItem(position).getUrl();
		}
		// Cached in memory and on file, with target width 0, and imageholder as the fallback
		// picture.
		aQuery.id((ImageView) convertView).image(picture, true, true, 0, R.drawable.imageholder);
		return convertView;
	}
}
