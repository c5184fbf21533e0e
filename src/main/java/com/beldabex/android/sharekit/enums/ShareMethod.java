/*
 * Names the two services a share can be sent to, Facebook and Twitter.
 */
package com.beldabex.android.sharekit.enums;

public enum ShareMethod {
	FACEBOOK, TWITTER
}
