package com.beldabex.android.favorites.enums;

/**
 * Kinds of enclosure; an enclosure is of a kind when its MIME type matches the kind's regex.
 */
public enum MimeTypeEnum {
	/**
	 * Each regex must match the full MIME type, as String.matches requires.
	 */
	IMAGE("image/.*"), VIDEO("video/.*");

	private final String regex;

	private MimeTypeEnum(String regex) {
		this.regex = regex;
	}

	public String getRegex() {
		return regex;
	}
}
