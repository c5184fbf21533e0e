/*
 * Holds one channel's id, title, paths and logo URLs for four screen densities, each in a plain
 * and a main variant. densityDpi is set from outside, and the two resolution getters switch on it
 * to choose which density-specific logo field to return.
 */
package com.beldabex.android.tvguide.dto;

import android.util.DisplayMetrics;

public class TvChannelDto {
	private String channelId;
	private String title;
	private String remotePath;
	private String url;

	private String logoHdpi;
	private String logoHdpiMain;

	private String logoLdpi;
	private String logoLdpiMain;

	private String logoMdpi;
	private String logoMdpiMain;

	private String logoXhdpi;
	private String logoXhdpiMain;
	/**
	 * Stays 0 until setDensityDpi is called; with 0, both resolution getters fall to the default
	 * branch and return the xhdpi URLs.
	 */
	private int densityDpi;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLogoHdpi() {
		return logoHdpi;
	}

	public void setLogoHdpi(String logoHdpi) {
		this.logoHdpi = logoHdpi;
	}

	public String getLogoHdpiMain() {
		return logoHdpiMain;
	}

	public void setLogoHdpiMain(String logoHdpiMain) {
		this.logoHdpiMain = logoHdpiMain;
	}

	public String getLogoLdpi() {
		return logoLdpi;
	}

	public void setLogoLdpi(String logoLdpi) {
		this.logoLdpi = logoLdpi;
	}

	public String getLogoLdpiMain() {
		return logoLdpiMain;
	}

	public void setLogoLdpiMain(String logoLdpiMain) {
		this.logoLdpiMain = logoLdpiMain;
	}

	public String getLogoMdpi() {
		return logoMdpi;
	}

	public void setLogoMdpi(String logoMdpi) {
		this.logoMdpi = logoMdpi;
	}

	public String getLogoMdpiMain() {
		return logoMdpiMain;
	}

	public void setLogoMdpiMain(String logoMdpiMain) {
		this.logoMdpiMain = logoMdpiMain;
	}

	public String getLogoXhdpi() {
		return logoXhdpi;
	}

	public void setLogoXhdpi(String logoXhdpi) {
		this.logoXhdpi = logoXhdpi;
	}

	public String getLogoXhdpiMain() {
		return logoXhdpiMain;
	}

	public void setLogoXhdpiMain(String logoXhdpiMain) {
		this.logoXhdpiMain = logoXhdpiMain;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}

	/**
	 * Matches the four DisplayMetrics constants exactly; any other density, such as DENSITY_TV or
	 * DENSITY_XXHIGH, falls through to the xhdpi logo. The result is null when the chosen field
	 * was never set, which callers handle with TextUtils.isEmpty.
	 */
	public String getLogoByDeviceResolution() {
		String url = new String();
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			url = logoLdpi;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			url = logoMdpi;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			url = logoHdpi;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			url = logoXhdpi;
			break;
		default:
			url = logoXhdpi;
			break;
		}
		return url;
	}

	/**
	 * Same mapping as getLogoByDeviceResolution, applied to the main-variant fields; e.g.
	 * densityDpi 240 (DENSITY_HIGH) returns logoHdpiMain.
	 */
	public String getLogoMainByDeviceResolution() {
		String url = new String();
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			url = logoLdpiMain;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			url = logoMdpiMain;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			url = logoHdpiMain;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			url = logoXhdpiMain;
			break;
		default:
			url = logoXhdpiMain;
			break;
		}
		return url;
	}
}
