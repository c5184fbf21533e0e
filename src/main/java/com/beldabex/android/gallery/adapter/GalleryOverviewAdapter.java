/*
 * Adapts a channel's galleries to cells in a chosen layout: setData swaps the contents, and
 * getView picks one preview picture per gallery by a chain of fallbacks before AQuery loads it.
 */
package com.beldabex.android.gallery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.gallery.R;

import java.util.List;

/**
 * One cell per gallery of a channel, in the given item layout: its title and the picture of its
 * first enclosure of the wanted type (of its first enclosure when it has none of that type).
 */
public class GalleryOverviewAdapter extends ArrayAdapter<NewsFavoritesDto> {
	private AQuery aQuery;
	private MimeTypeEnum type;
	private int layoutResId;

	public GalleryOverviewAdapter(Context context, MimeTypeEnum type) {
		this(context, type, R.layout.gallery_item);
	}

	/**
	 * The layout must contain gallery_item_title and gallery_item_image, the two views getView
	 * fills.
	 */
	public GalleryOverviewAdapter(Context context, MimeTypeEnum type, int layoutResId) {
		super(context, layoutResId);
		this.aQuery = new AQuery(context);
		this.type = type;
		this.layoutResId = layoutResId;
	}

	/**
	 * Null clears the adapter and leaves it empty.
	 */
	public void setData(List<NewsFavoritesDto> data) {
		clear();
		if (data != null) {
			for (NewsFavoritesDto article : data) {
				add(article);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
		}
		NewsFavoritesDto article = getItem(position);
		((TextView) convertView.findViewById(R.id.gallery_item_title)).setText(article.getTitle());

		// Example: asking for VIDEO from a gallery whose only enclosures are image/png finds none,
		// so the first enclosure of any type is used instead.
		List<EnclosureFavoritesDto> enclosures = article.getEnclosuresByType(type);
		if (enclosures.isEmpty()) {
			enclosures = article.getEnclosures();
		}
		// Stays null when the gallery has no enclosures at all, and is then passed to AQuery as
		// is.
		String picture = null;
		if (!enclosures.isEmpty()) {
			picture = enclosures.get(0).getProperty("thumburl");
			// A missing or empty thumburl falls back to the enclosure's own url.
			if (TextUtils.isEmpty(picture)) {
				picture = enclosures.get(0).getUrl();
			}
		}
		// Cached in memory and on file, with target width 0, and imageholder as the fallback
		// picture.
		aQuery.id((ImageView) convertView.findViewById(R.id.gallery_item_image)).image(picture, true, true, 0, R.drawable.imageholder);
		return convertView;
	}
}
