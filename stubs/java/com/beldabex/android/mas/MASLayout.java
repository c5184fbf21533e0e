/*
 * Stand-in for the ad service's MASLayout, which can't be had here: a plain view that only holds
 * the ids it is given (application, configuration url, placement) and shows no ads.
 */
package com.beldabex.android.mas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MASLayout extends FrameLayout {
	private String appId;
	private String configUrl;
	private String masId;

	public MASLayout(Context context, String appId, String configUrl) {
		super(context);
		this.appId = appId;
		this.configUrl = configUrl;
	}

	public MASLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMasId(String masId) {
		this.masId = masId;
	}
}
