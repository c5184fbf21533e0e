/*
 * Adapts channels to the platform's one-line rows: setData replaces the whole contents, and
 * getView reuses the platform row, then writes each channel's title into it.
 */
package com.beldabex.android.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.List;

/**
 * One row per gallery channel, showing its title.
 */
public class GalleryChannelAdapter extends ArrayAdapter<ChannelDto> {

	public GalleryChannelAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	/**
	 * Null clears the adapter and leaves it empty.
	 */
	public void setData(List<ChannelDto> data) {
		clear();
		if (data != null) {
			for (ChannelDto channel : data) {
				add(channel);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of simple_list_item_1 is a TextView, so the cast holds; the title overwrites
		// the toString text that ArrayAdapter set.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getTitle());
		return view;
	}
}
