package com.beldabex.android.gallery.adapter;

import android.app.Activity;

import com.beldabex.android.favorites.enums.MimeTypeEnum;

/**
 * The cells of {@link GalleryDetailsAdapter} for the grid-only details screen.
 */
public class GalleryDetailsAdapter2 extends GalleryDetailsAdapter {

	/**
	 * Same cells and order as the parent; type is passed on unchanged.
	 */
	public GalleryDetailsAdapter2(String articleGuid, Activity context, MimeTypeEnum type) {
		super(articleGuid, context, type);
	}
}
