/*
 * Shows a custom toast: it inflates the image_toast layout, fills its icon and text from resource
 * ids, and hands the view to a new Toast.
 */
package com.beldabex.android.common.ui.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.android.app.R;

/**
 * A toast showing an icon beside its text.
 */
public class ImageToast {

	private ImageToast() {
	}

	public static void show(Context context, int drawableId, int stringId, int duration) {
		// Inflated with no parent, because the toast attaches the view itself.
		View view = LayoutInflater.from(context).inflate(R.layout.image_toast, null);
		((ImageView) view.findViewById(R.id.image_toast_icon)).setImageResource(drawableId);
		((TextView) view.findViewById(R.id.image_toast_text)).setText(stringId);
		Toast toast = new Toast(context);
		toast.setView(view);
		// The duration is passed through unchanged, so callers give Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast.setDuration(duration);
		toast.show();
	}
}
