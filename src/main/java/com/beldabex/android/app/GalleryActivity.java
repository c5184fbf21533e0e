/*
 * Supplies GalleryDetailsActivity as the details screen class that the abstract gallery screen
 * asks for through getGalleryDetailsClass.
 */
package com.beldabex.android.app;

import android.app.Activity;

import com.beldabex.android.gallery.GalleryActivityAbstract;

public class GalleryActivity extends GalleryActivityAbstract {

	@Override
	protected Class<? extends Activity> getGalleryDetailsClass() {
		return GalleryDetailsActivity.class;
	}
}
