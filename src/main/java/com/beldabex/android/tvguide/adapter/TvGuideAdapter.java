/*
 * Backs a list view with TV show entries: setData copies the caller's entries into an internal
 * list and asks the view to refresh, and getView builds or reuses one row per position. The row
 * widgets are looked up once for each inflated row and kept in a holder stored as the view's tag,
 * so recycled rows skip the lookups. Each bound row is enabled or disabled by comparing the
 * entry's calendar with the current time. Its image is loaded through AQuery, with a placeholder
 * drawable.
 */
package com.beldabex.android.tvguide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.tvguide.R;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TvGuideAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TvGuideShowDto> data;
	private AQuery aQuery;

	Context myContext;

	public TvGuideAdapter(Context context) {
		myContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		data = new ArrayList<TvGuideShowDto>();
		aQuery = new AQuery(context);
	}

	/**
	 * Clears and refills the same list instead of replacing it, so later changes to the caller's
	 * list do not reach the adapter; a null argument leaves the adapter empty.
	 */
	public void setData(List<TvGuideShowDto> data) {
		this.data.clear();
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TvGuideShowDto getItem(int position) {
		return data.get(position);
	}

	/**
	 * Uses the entry's own id as the row id; getItem throws IndexOutOfBoundsException for
	 * positions outside 0..getCount()-1.
	 */
	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TvGuideViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated without
		// attaching it to the parent (the list attaches it itself); otherwise the holder saved in
		// the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tvguide_list_item, parent,
					false);
			holder = new TvGuideViewHolder();
			holder.date = (TextView) convertView
					.findViewById(R.id.tvguide_list_item_date);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.tvguide_list_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.tvguide_list_item_title);
			holder.description = (TextView) convertView
					.findViewById(R.id.tvguide_list_item_description);
			convertView.setTag(holder);
		} else {
			holder = (TvGuideViewHolder) convertView.getTag();
		}

		TvGuideShowDto entry = getItem(position);
		if (entry != null) {

			// Example: an entry whose calendar is 20:00, viewed at 20:05, gives now > start, so
			// the row is disabled; viewed at 19:55 it is enabled. Both branches set the state
			// because a recycled row keeps whatever state the previous entry left on it.
			Calendar now = Calendar.getInstance();
			if (convertView != null) {
				// shows that have already started are displayed as disabled
				if (now.getTimeInMillis() > entry.getCalendar()
						.getTimeInMillis()) {
					convertView.setEnabled(false);
				} else {
					convertView.setEnabled(true);
				}
			}
			if (holder.date != null) {
				holder.date.setText(entry.getTime());
			}
			if (holder.picture != null) {
				// A null or empty URL skips AQuery and shows the placeholder directly; otherwise
				// AQuery loads the URL with memory and file caching on and the placeholder as
				// fallback.
				if (!TextUtils.isEmpty(entry.getImageUrl())) {
					aQuery.id(holder.picture).image(entry.getImageUrl(), true,
							true, 0, R.drawable.tv_guide_imageholder);
				} else {
					holder.picture
							.setImageResource(R.drawable.tv_guide_imageholder);
				}
			}
			if (holder.title != null) {
				holder.title.setText(entry.getTitle());
			}
			if (holder.description != null) {
				// The description row shows the entry's type and is collapsed with GONE when that
				// is empty, so it takes no space.
				if (TextUtils.isEmpty(entry.getType())) {
					holder.description.setVisibility(TextView.GONE);
				} else {
					holder.description.setVisibility(TextView.VISIBLE);
					holder.description.setText(entry.getType());
				}
			}
		}

		return convertView;
	}

	/**
	 * Caches the four row widgets of one inflated row; a field stays null when the layout lacks
	 * that id, which is why each bind step checks for null.
	 */
	private class TvGuideViewHolder {
		private TextView date;
		private ImageView picture;
		private TextView title;
		private TextView description;

	}
}
