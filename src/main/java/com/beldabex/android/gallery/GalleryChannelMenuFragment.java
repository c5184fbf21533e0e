/*
 * Builds one page of channel buttons in code: a vertical column of horizontal rows, with a new row
 * opened every NBR_OF_COLUMNS channels; each button reports its channel id to the listener.
 */
package com.beldabex.android.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.List;

/**
 * One page of the paged channel menu: its channels as buttons, two to a row; a tapped button
 * selects its channel.
 */
public class GalleryChannelMenuFragment extends Fragment {

	private static final int NBR_OF_COLUMNS = 2;

	private List<ChannelDto> channels;
	private GalleryChannelFragment.GalleryChannelAction listener;

	public GalleryChannelMenuFragment(List<ChannelDto> channels, GalleryChannelFragment.GalleryChannelAction listener) {
		super();
		this.channels = channels;
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout page = new LinearLayout(container.getContext());
		page.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		// Example with five channels: i = 0, 2 and 4 open rows, giving rows of 2, 2 and 1 buttons.
		for (int i = 0; i < channels.size(); i++) {
			if (i % NBR_OF_COLUMNS == 0) {
				row = new LinearLayout(container.getContext());
				page.addView(row);
			}
			// Final, so each button's click handler captures its own channel.
			final ChannelDto channel = channels.get(i);
			Button button = new Button(container.getContext());
			button.setText(channel.getTitle());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null listener makes the buttons do nothing.
					if (listener != null) {
						listener.onChannelSelected(channel.getChannelId());
					}
				}
			});
			// Width 0 with weight 1 splits a row equally among its buttons, so a lone last button
			// fills its whole row.
			row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return page;
	}
}
