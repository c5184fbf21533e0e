/*
 * Supplies the shared TvGuideDetailsActivity from the tvguide package, not a screen of this app
 * package, as the details class that the abstract TV guide screen asks for.
 */
package com.beldabex.android.app;

import android.app.Activity;

import com.beldabex.android.tvguide.TvGuideActivityAbstract;
import com.beldabex.android.tvguide.TvGuideDetailsActivity;

public class TvGuideActivity extends TvGuideActivityAbstract {
	@Override
	protected Class<? extends Activity> getTvGuideDetailsClass() {
		return TvGuideDetailsActivity.class;
	}
}
