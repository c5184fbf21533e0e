/*
 * Shows a single gallery image as its own fragment and reports taps on it with a fixed position.
 * newInstance stores the URL and position in the fragment arguments. onCreateView inflates the
 * adapter's page layout and keeps its spinner and image view. onActivityCreated then builds the
 * gesture detector, reads the arguments and starts the asynchronous image load. Touches on the
 * page root go to the detector, and a confirmed single tap passes the stored position to the
 * listener.
 */
package com.beldabex.android.gallery.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.beldabex.android.gallery.R;
import com.beldabex.android.gallery.adapter.GalleryImagesAdapter;
import com.beldabex.android.ui.imagegallery.TouchImageView;

public class ImageFragment extends Fragment implements View.OnTouchListener {
        
        private ProgressBar progressBar;
	private TouchImageView imageview;

        private static final String KEY_URL = "url";
	private static final String KEY_POSITION = "position";
	
	private String url;
	private int position;
	
	private GestureDetector gestureDetector;
	private GalleryImagesAdapter.GalleryImageActionListener listener;
	
        
	/**
	 * The values go into the arguments bundle rather than fields, so the framework keeps them when
	 * it recreates the fragment.
	 */
	public static ImageFragment newInstance(String url, int position) {
		Bundle b = new Bundle();
		b.putString(KEY_URL, url);
		b.putInt(KEY_POSITION, position);
		
		ImageFragment f = new ImageFragment();
		f.setArguments(b);
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Uses the same layout as GalleryImagesAdapter pages, so the ids progress and image have
		// to exist in it.
		View view = inflater.inflate(R.layout.gallery_images_item, container, false);
		view.setOnTouchListener(this);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		imageview = (TouchImageView) view.findViewById(R.id.image);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.gestureDetector = new GestureDetector(getActivity(), new GestureListener());
		
		Bundle args = getArguments();
		// Without arguments, url stays null and position stays 0.
		if (args != null) {
			url = args.getString(KEY_URL);
			// getInt returns 0 when the key is missing, so position 0 also covers an absent value.
			position = args.getInt(KEY_POSITION);
		}
	
		if (imageview != null) {
			AQuery aQuery = new AQuery(getActivity());
			// Caching and the placeholder fallback match the adapter's image loading.
			aQuery.id(imageview).image(url, true, true, 0, R.drawable.imageholder, new BitmapAjaxCallback() {

				@Override
				public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
					// The spinner is hidden on both success and failure; a null bitmap falls back
					// to the placeholder.
					progressBar.setVisibility(View.GONE);
                                        if (bm != null) {
                                                iv.setImageBitmap(bm);
                                        } else {
                                                iv.setImageResource(R.drawable.imageholder);
                                        }
				}
			});
		}
	}
	
	public void setGalleryImageActionListener(GalleryImagesAdapter.GalleryImageActionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {	
		// Only the page root registers this listener, so these are touches that reach the root
		// view.
		return gestureDetector.onTouchEvent(event);
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		// The down event is taken, so the rest of the gesture reaches the detector and a tap
		// can be confirmed.
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			boolean eventConsumed = true;
			if (listener != null) {
				// Reports the position from the arguments rather than a view tag, since each
				// fragment holds exactly one image.
				listener.onGalleryImageClick(position);
			} else {
				eventConsumed = super.onSingleTapConfirmed(e);
			}
			return eventConsumed;
		}
	}
}
