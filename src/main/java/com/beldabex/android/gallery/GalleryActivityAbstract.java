/*
 * Base activity for the gallery screen. onCreate picks one of two gallery fragments from the
 * resource-configured layout index and adds it only on a fresh start. onStart attaches a MASLayout
 * view and, for layout index 4 or above, installs a custom action bar whose left button finishes
 * the activity through onClick; onStop removes the MASLayout again. A gallery selection opens the
 * details activity returned by the subclass, passing channel id, article guid, mime type and a
 * from-gallery flag under the EXTRA_ keys declared here.
 */
package com.beldabex.android.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.mas.MASLayout;

public abstract class GalleryActivityAbstract extends FragmentActivity implements GalleryActionListener, View.OnClickListener {

	/**
	 * Boolean extra; GalleryDetailsActivityAbstract uses it to look articles up in
	 * GalleriesResultHolder instead of NewsResultHolder.
	 */
	public static String EXTRA_FROM_GALLERY = "extra_from_gallery";

	public static String EXTRA_CHANNEL_ID = "extra_channel_id";
	public static String EXTRA_ARTICLE_GUID = "extra_article_guid";
	public static String EXTRA_PICTURE_POSITION = "extra_picture_position";
	public static String EXTRA_MIME_TYPE = "extra_mime_type";

	/**
	 * Only the presence of this key is checked by GalleryDetailsActivityAbstract, so any value
	 * forces position 0.
	 */
	public static String EXTRA_FORCE_DISPLAY_FIRST_ITEM = "extra_force_display_first_item";

	private int layoutIndex;
	MASLayout masLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any content is added to the window; it lets fragments toggle the
		// title-bar progress spinner.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);

		// On recreation the fragment manager restores the existing fragment, so adding one again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			Fragment fragment;

			// Indexes 3 and 6 use GalleryFragment3; every other value falls back to
			// GalleryFragment.
			switch (layoutIndex) {
			case 3:
			case 6:
				fragment = new GalleryFragment3();
				break;
			default:
				fragment = new GalleryFragment();
				break;
			}

			// The launch extras become the fragment's arguments unchanged.
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// A new MASLayout is added on each start and removed in onStop, so only one is attached at
		// a time.
		masLayout = new MASLayout(this, getString(R.string.gallery_mas_interactive_appid), getString(R.string.gallery_mas_interactive_configurl));
		((ViewGroup) findViewById(android.R.id.content)).addView(masLayout);

		ActionBar bar = getSupportActionBar();
		// The custom-view check keeps the bar from being rebuilt on every restart.
		if (bar.getCustomView() == null && layoutIndex >= 4) {
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
					Gravity.LEFT);

			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = null;
			// Placeholder for indexes above 6, where neither branch runs: v stays null and the
			// listener goes on this unattached button.
			ImageButton homeButton = new ImageButton(this);

			if (layoutIndex == 4) {
				v = inflator.inflate(R.layout.action_bar_custom_view_with_text2, null);
				homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image2_left_image);
				((TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title)).setText(getString(R.string.gallery));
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
	protected void onStop() {
		if (masLayout != null) {
			((ViewGroup) findViewById(android.R.id.content)).removeView(masLayout);
		}
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_bar_custom_view_with_image2_left_image) {
			finish();
		} else if (v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
			finish();
		}
	}

	@Override
	public void onGallerySelected(String channelId, String articleGuid, MimeTypeEnum type) {
		Class<?> c = getGalleryDetailsClass();

		// A null class from the subclass makes a selection do nothing.
		if (c != null) {
			Intent intent = new Intent(this, c);
			// An already running instance of the details activity is brought forward instead of a
			// new one being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID, articleGuid);
			intent.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
			intent.putExtra(GalleryActivityAbstract.EXTRA_MIME_TYPE, type);
			intent.putExtra(GalleryActivityAbstract.EXTRA_FROM_GALLERY, true);
			try {
				startActivity(intent);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Subclasses supply the activity that shows one gallery's details.
	 */
	protected abstract Class<? extends Activity> getGalleryDetailsClass();
}
