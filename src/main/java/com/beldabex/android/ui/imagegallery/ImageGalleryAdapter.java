/*
 * Adapts a getView factory to PagerAdapter: each page's view is added to the container, used as
 * its key, and removed when the pager drops it.
 */
package com.beldabex.android.ui.imagegallery;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter whose pages are the views getView builds, one per position.
 */
public abstract class ImageGalleryAdapter extends PagerAdapter {

	public abstract View getView(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(position);
		// getView must return a view with no parent, because addView throws for one that is
		// already attached.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
