package com.beldabex.android.ui.imagegallery;

import android.content.Context;
import android.util.AttributeSet;

import com.beldabex.android.ui.NTHViewPager;

/**
 * NTHViewPager paging through the views of an ImageGalleryAdapter.
 */
public class ImageGallery extends NTHViewPager {

	/**
	 * All paging behaviour is NTHViewPager's; this class adds none.
	 */
	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
