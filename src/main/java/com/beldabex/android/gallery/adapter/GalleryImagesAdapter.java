/*
 * Builds one gallery page per enclosure of a single article, loading each image or video thumbnail
 * from the network into a zoomable image view, with a progress spinner and a placeholder image.
 * The constructor copies the enclosures into a private list, and getView, getCount and
 * getPageTitle all index into that list by page position. Each page root and its image view carry
 * their position as a tag. Every touch goes through onTouch, which remembers the touched view and
 * feeds one shared GestureDetector. A confirmed single tap then reads that view's tag and passes
 * the position to the registered GalleryImageActionListener.
 */
package com.beldabex.android.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.gallery.R;
import com.beldabex.android.ui.imagegallery.ImageGalleryAdapter;
import com.beldabex.android.ui.imagegallery.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryImagesAdapter extends ImageGalleryAdapter implements View.OnTouchListener {

	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Private copy of the article's enclosures, indexed by page position; it stays empty for a
	 * null article, so getCount then returns 0.
	 */
	private List<EnclosureFavoritesDto> enclosures;
	private AQuery aQuery;
	private GalleryImageActionListener listener;
	/**
	 * One detector serves every page, so its gesture state is shared across all of them.
	 */
	private GestureDetector gestureDetector;
	/**
	 * The view that received the most recent touch, whether a page root or an image view; the tap
	 * handler reads its Integer tag to know which page was tapped.
	 */
	private View currentView;
        private MediaController mediaController;
        private VideoView videoview;
	
	public GalleryImagesAdapter(Activity context, NewsFavoritesDto article) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.enclosures = new ArrayList<EnclosureFavoritesDto>();
		if (article != null) {
			this.enclosures.addAll(article.getEnclosures());
		}
		this.aQuery = new AQuery(context);
		this.gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public View getView(int position) {
		// Inflated without a parent; the page container is expected to attach the returned view
		// itself.
		View view = inflater.inflate(R.layout.gallery_images_item, null);
		view.setOnTouchListener(this);
		// The tag must be an Integer, because onSingleTapConfirmed casts it back to one.
		view.setTag(position);

               
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
		TouchImageView imageview = (TouchImageView) view.findViewById(R.id.image);
        
		
		if (imageview != null) {
			// The zooming image takes every touch of its page, so it reports them here as well
			// and still gets each one itself.
			imageview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					GalleryImagesAdapter.this.onTouch(v, event);
					return false;
				}
			});
			imageview.setTag(position);
			
                        // Assumes position lies in 0 to getCount() - 1; any other value makes get
                        // throw.
                        EnclosureFavoritesDto enclosure = enclosures.get(position);
                        
                        // Videos show their thumbnail, everything else the enclosure itself
                        if (enclosure.getMimeType().matches(MimeTypeEnum.VIDEO.getRegex())){

                            // Loads the "thumburl" property with both memory and file caching on
                            // and with the placeholder as fallback; the callback replaces the
                            // default one, so it has to set the bitmap itself.
                            aQuery.id(imageview).image(enclosures.get(position).getProperty("thumburl"), true, true, 0, R.drawable.imageholder, new BitmapAjaxCallback() {
                                    @Override
                                    public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                            // The spinner is hidden whether or not the load
                                            // worked, and a null bitmap means failure, so the
                                            // placeholder is shown instead.
                                            progressBar.setVisibility(View.GONE);
                                                                 if (bm != null) {
                                                                                    iv.setImageBitmap(bm);
                                                                            } else {
                                                                                    iv.setImageResource(R.drawable.imageholder);
                                                                            }
                                    }

                            });
                        } else {
                            
                            
                            // Non-video enclosures load their own URL, with the same cache flags
                            // and the same placeholder handling as the thumbnail branch.
                            aQuery.id(imageview).image(enclosures.get(position).getUrl(), true, true, 0, R.drawable.imageholder, new BitmapAjaxCallback() {
                                    @Override
                                    public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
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

		return view;
	}

	@Override
	public int getCount() {
		return enclosures.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title is the enclosure property stored under keyTitle, so a page without that
		// property gets whatever getProperty returns for a missing key.
		return enclosures.get(position).getProperty(EnclosureFavoritesDto.keyTitle);
	}

	/**
	 * Receives the zero-based position of the tapped page.
	 */
	public interface GalleryImageActionListener {
		public void onGalleryImageClick(int position);
	}

	public void setGalleryImageActionListener(GalleryImageActionListener listener) {
		this.listener = listener;
	}

        
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Saved before the detector runs, so the tap callback can later find which page the
		// gesture came from.
		this.currentView = v;
		// Because onDown returns true, the page root consumes the down event and therefore keeps
		// receiving the rest of the gesture.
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
			// With no listener set, the default implementation decides the result, which is false
			// for SimpleOnGestureListener.
			if (listener != null) {
				listener.onGalleryImageClick((Integer) currentView.getTag());
			} else {
				eventConsumed = super.onSingleTapConfirmed(e);
			}
			return eventConsumed;
		}

		
	}
}
