/*
 * Builds a detail screen for one show: onCreate wires the two arrow views to this listener, asks
 * the dao for the show named by the intent's extras, and calls displayShow, which fills the views
 * and decides which arrows appear. A click replaces the shared show field with the dao's neighbour
 * and runs displayShow again, so show must be non-null before either path reads it.
 */
package com.beldabex.android.tvguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.tvguide.dao.TvGuideDao;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;

/**
 * Shows one show of the guide, found in the dao by the extras the guide's list puts, and steps to
 * the previous and next show of the same day.
 */
public class TvGuideDetailsActivity extends FragmentActivity implements OnClickListener {
	private TvGuideDao dao;
	private TvGuideShowDto show;
	private AQuery aq;
	private View prev;
	private View next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvguide_details);
		getSupportActionBar().setTitle(getString(R.string.tvguide));

		aq = new AQuery(this);
		dao = TvGuideDao.getInstance(this);
		prev = findViewById(R.id.pickerLeftArrow);
		next = findViewById(R.id.pickerRightArrow);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);

		Intent intent = getIntent();
		// A missing id or channel extra falls back to 0 and a missing time to null; what the dao
		// returns for those is up to the dao.
		show = dao.getProgramDetailsByProgramId(intent.getLongExtra("tvguide_id", 0),
				intent.getStringExtra("tvguide_time"), intent.getLongExtra("tvguide_channelid", 0));
		displayShow();
	}

	private void displayShow() {
		((TextView) findViewById(R.id.tvguide_details_date)).setText(getIntent().getCharSequenceExtra("tvguide_title") + " " + show.getTime());
		((TextView) findViewById(R.id.tvguide_details_title)).setText(show.getTitle());
		((TextView) findViewById(R.id.tvguide_details_subtitle)).setText(show.getType());
		((TextView) findViewById(R.id.tvguide_details_episode)).setText(show.getEpisodeDescription());
		aq.id(R.id.tvguide_details_image).image(show.getImageUrl(), true, true, 0, R.drawable.tv_guide_imageholder);

		// Each arrow asks the dao again about the current show. INVISIBLE, unlike GONE, keeps the
		// arrow's space, so the row does not shift when an arrow hides.
		boolean hasPrev = dao.hasPrevProgramDetails(show.getId(), show.getTime(), show.getProgramId());
		prev.setVisibility(hasPrev ? View.VISIBLE : View.INVISIBLE);
		boolean hasNext = dao.hasNextProgramDetails(show.getId(), show.getTime(), show.getProgramId());
		next.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the two arrows are registered with this listener, so any view that is not prev
		// means next.
		if (v == prev) {
			show = dao.getPrevProgramDetails(show.getId(), show.getTime(), show.getProgramId());
		} else {
			show = dao.getNextProgramDetails(show.getId(), show.getTime(), show.getProgramId());
		}
		displayShow();
	}
}
