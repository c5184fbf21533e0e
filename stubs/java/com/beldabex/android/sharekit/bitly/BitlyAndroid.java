/*
 * Stand-in for the URL shortening service's client, which can't be had here: its task hands back the
 * URL it was given, unshortened.
 */
package com.beldabex.android.sharekit.bitly;

import android.os.AsyncTask;

public class BitlyAndroid {
	private String login;
	private String apiKey;

	public BitlyAndroid(String login, String apiKey) {
		this.login = login;
		this.apiKey = apiKey;
	}

	public AsyncTask<String, Void, String> execute(String url) {
		return new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... urls) {
				return urls[0];
			}
		}.execute(url);
	}
}
