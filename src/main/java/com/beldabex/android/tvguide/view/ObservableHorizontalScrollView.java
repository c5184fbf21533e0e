/*
 * Forwards horizontal scroll offsets, and the start and end of touches, to at most one Callbacks
 * object while the framework scrolls as usual. With no callbacks set, it behaves as a plain
 * HorizontalScrollView.
 */
package com.beldabex.android.tvguide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells its callbacks of each scroll change and of touches starting
 * and ending.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
	private Callbacks callbacks;

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallbacks(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** Made public: the activity sizes its scrollbar by it. */
	@Override
	public int computeHorizontalScrollRange() {
		return super.computeHorizontalScrollRange();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callbacks != null) {
			// Only the new left offset reaches the callback; the vertical and old offsets are
			// dropped.
			callbacks.onScrollChanged(l);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (callbacks != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				callbacks.onDownMotionEvent();
				break;
			case MotionEvent.ACTION_UP:
			// A cancel counts as an end, so a touch that a parent takes over still reports one.
			case MotionEvent.ACTION_CANCEL:
				callbacks.onUpOrCancelMotionEvent();
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	public interface Callbacks {
		void onScrollChanged(int scrollPosition);

		void onDownMotionEvent();

		void onUpOrCancelMotionEvent();
	}
}
