/*
 * Hosts a GalleryImagesFragment in the content area and builds a custom action bar whose home
 * button leads back. On first creation the intent extras give the channel id and become the
 * fragment's arguments; after recreation the id comes from the state written in
 * onSaveInstanceState. The EXTRA_FROM_GALLERY flag decides whether the channel title is read from
 * GalleryChannelsResultHolder or ChannelsResultHolder. Pressing either home button first lets the
 * fragment handle it through onBackPressed, and otherwise finishes the activity.
 */
package com.beldabex.android.gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.GalleryChannelsResultHolder;

/**
 * Activity that can contain the {@link GalleryImagesFragment}.<br>
 *
 */
public abstract class GalleryImagesActivityAbstract extends FragmentActivity implements View.OnClickListener {

    private String channelId;
    private int layoutIndex;
    /**
     * Stays false unless the intent carries EXTRA_FROM_GALLERY.
     */
    private boolean useGalleryDataHolder = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);
        // Read first, so the action bar set up on recreation below looks in the right holder.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(GalleryActivityAbstract.EXTRA_FROM_GALLERY)) {
            useGalleryDataHolder = getIntent().getExtras().getBoolean(GalleryActivityAbstract.EXTRA_FROM_GALLERY);
        }
        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores the existing one and a second add would stack two.
        if(savedInstanceState == null) {
            channelId = getIntent().getExtras().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
            GalleryImagesFragment fragment = new GalleryImagesFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, fragment).commit();
        } else {
            channelId = savedInstanceState.getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
            // Also called again from onStart; the getCustomView check there makes the repeat do
            // nothing once a view is set.
            setActionBarBackground();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a title view that could not be built earlier, because the
        // channel was not yet known, is tried again.
        setActionBarBackground();
    }

    @Override
    public void onClick(View v) {
        // The two layouts use different home button ids but share this handling; since the ids
        // differ, at most one of the two checks matches.
        if(v.getId() == R.id.action_bar_custom_view_with_image2_left_image) {
            Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if(f instanceof GalleryImagesFragment) {
                if(((GalleryImagesFragment)f).onBackPressed()) {
                    return;
                }
            }
            finish();
        }if(v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
            Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if(f instanceof GalleryImagesFragment) {
                if(((GalleryImagesFragment)f).onBackPressed()) {
                    return;
                }
            }
            finish();
        }
    }

    private void setActionBarBackground() {
        ActionBar bar = getSupportActionBar();
        // With layoutIndex 3 nothing changes; with 4 a title view is built only for a known
        // channel; 5 or 6 give the image view; 7 or more inflate nothing and leave the bar as it
        // is.
        if(bar.getCustomView() == null && layoutIndex >= 4) { // Dynamic ActionBar with custom view
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
            LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;
            // A button in no layout, kept when nothing is inflated, so the listener call below
            // always has a target.
            ImageButton homeButton = new ImageButton(this);
            if(layoutIndex == 4) {
                ChannelDto channel = null;
                if(useGalleryDataHolder)
                    channel = GalleryChannelsResultHolder.getById(channelId);
                else
                    channel = ChannelsResultHolder.getById(channelId);
                // When the channel is unknown, v stays null, no custom view is set and a later
                // onStart can try again.
                if(channel != null) { // Only set the custom view when the channel is known
                    v = inflator.inflate(R.layout.action_bar_custom_view_with_text2, null);
                    homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image2_left_image);
                    ((TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title)).setText(channel.getTitle());
                }
            } else if (layoutIndex == 5 || layoutIndex == 6) {
                v = inflator.inflate(R.layout.action_bar_custom_view_with_image3, null);
                homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
            }
            homeButton.setOnClickListener(this);
            if(v != null) {
                bar.setCustomView(v, params);
                // setDisplayOptions with one flag replaces all display options, so only the custom
                // view stays shown.
                bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        }
    }
}
