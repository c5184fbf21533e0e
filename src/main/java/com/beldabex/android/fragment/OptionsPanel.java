/*
 * Builds an options fragment whose layout can be swapped before its view is made; all six buttons
 * share one click handler that forwards each tap to a listener, and whether the font buttons show
 * is read from the arguments that newInstance sets.
 */
package com.beldabex.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldabex.android.gallery.R;

/**
 * Panel of an article's options, in the layout its host chose: sharing on Facebook and Twitter
 * and by mail, font size (hidden where there is no text to size) and closing. Each button is
 * handed on to the listener.
 */
public class OptionsPanel extends Fragment implements View.OnClickListener {

	/**
	 * Stored in the fragment's arguments, so the flag survives the system recreating the fragment,
	 * while layoutResId and listener, as plain fields, come back at their defaults.
	 */
	private static final String KEY_HIDE_FONT = "hide_font";

	private int layoutResId = R.layout.news_options_1;
	private NewsOptionsListener listener;

	public interface NewsOptionsListener {
		public void onShareFacebook();

		public void onShareTwitter();

		public void onShareMail();

		public void onFontBigger();

		public void onFontSmaller();

		public void onClose();
	}

	public static OptionsPanel newInstance(boolean hideFont) {
		Bundle b = new Bundle();
		b.putBoolean(KEY_HIDE_FONT, hideFont);
		OptionsPanel panel = new OptionsPanel();
		panel.setArguments(b);
		return panel;
	}

	/**
	 * Takes effect only if called before onCreateView inflates the view.
	 */
	public void setLayoutResId(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public void setNewsOptionsListener(NewsOptionsListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(layoutResId, container, false);
		// Any layout given to setLayoutResId must contain all six ids, because each lookup below
		// is used without a null check.
		int[] ids = { R.id.news_share_button_facebook, R.id.news_share_button_twitter, R.id.news_share_button_mail,
				R.id.news_share_button_font_up, R.id.news_share_button_font_down, R.id.news_share_button_close };
		for (int id : ids) {
			root.findViewById(id).setOnClickListener(this);
		}
		// With GONE, the font buttons also give up their space; they keep their click listener.
		if (getArguments() != null && getArguments().getBoolean(KEY_HIDE_FONT)) {
			root.findViewById(R.id.news_share_button_font_up).setVisibility(View.GONE);
			root.findViewById(R.id.news_share_button_font_down).setVisibility(View.GONE);
		}
		return root;
	}

	@Override
	public void onClick(View v) {
		// Taps made before a listener is set are dropped.
		if (listener == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.news_share_button_facebook) {
			listener.onShareFacebook();
		} else if (id == R.id.news_share_button_twitter) {
			listener.onShareTwitter();
		} else if (id == R.id.news_share_button_mail) {
			listener.onShareMail();
		} else if (id == R.id.news_share_button_font_up) {
			listener.onFontBigger();
		} else if (id == R.id.news_share_button_font_down) {
			listener.onFontSmaller();
		} else if (id == R.id.news_share_button_close) {
			listener.onClose();
		}
	}
}
