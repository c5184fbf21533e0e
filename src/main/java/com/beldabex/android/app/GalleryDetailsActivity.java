/*
 * Supplies GalleryImagesActivity as the images screen class that the abstract gallery details
 * screen asks for through getGalleryImagesActivity.
 */
package com.beldabex.android.app;

import android.app.Activity;

import com.beldabex.android.gallery.GalleryDetailsActivityAbstract;

public class GalleryDetailsActivity extends GalleryDetailsActivityAbstract {

	@Override
	protected Class<? extends Activity> getGalleryImagesActivity() {
		return GalleryImagesActivity.class;
	}
}
