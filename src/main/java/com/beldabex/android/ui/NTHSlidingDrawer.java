package com.beldabex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * The framework's SlidingDrawer: a layout gives it android:handle and android:content.
 */
public class NTHSlidingDrawer extends SlidingDrawer {

	/**
	 * Without the handle or content attribute, the framework constructor throws.
	 */
	public NTHSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
