/*
 * Puts a TouchImageView as the only page of an ImageGallery and pinches it with synthetic
 * two-finger events sent to the gallery. The image matrix is checked by where it maps the bitmap's
 * rectangle. touch reads the shared image, gallery and time fields, so the test sets image and
 * gallery before the first touch.
 */
package com.beldabex.android.ui.imagegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

	private TouchImageView image;
	private ImageGallery gallery;
	private long time;

	/** Fingers on a line through (200, 200), span px apart; a single finger at (200, 200). */
	private void touch(int action, float span) {
		int count = span == 0 ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// i - 0.5 gives -0.5 and 0.5, so two fingers sit at 200 - span/2 and 200 + span/2;
			// count - 1 is zero for one finger, which leaves it at 200.
			coords[i].x = 200 + (i - 0.5f) * span * (count - 1);
			coords[i].y = 200;
		}
		// Each event comes 20 ms after the last, so the gesture sees time move forward.
		time += 20;
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				0x1002, 0));
	}

	private String imageBounds() {
		// Mapping the bitmap's own 200 by 100 rectangle through the matrix gives where it is
		// drawn, as "[left,top][right,bottom]".
		RectF bounds = new RectF(0, 0, 200, 100);
		image.getImageMatrix().mapRect(bounds);
		return bounds.toShortString();
	}

	@Test
	public void pinchZoomsAGalleryPageInAndBackOutToTheFittedSize() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		image = new TouchImageView(activity, null);
		image.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		gallery = new ImageGallery(activity, null);
		gallery.setAdapter(new ImageGalleryAdapter() {
			@Override
			public View getView(int position) {
				return image;
			}

			@Override
			public int getCount() {
				return 1;
			}
		});
		activity.setContentView(gallery, new ViewGroup.LayoutParams(400, 400));
		shadowOf(Looper.getMainLooper()).idle();
		// Fitted: the 200 by 100 bitmap is scaled twice to 400 wide and centred vertically, from
		// 100 to 300.
		assertEquals("[0.0,100.0][400.0,300.0]", imageBounds());

		touch(MotionEvent.ACTION_DOWN, 0);
		// The second finger, pointer index 1, comes down 200 px from the first; the moves then
		// spread the fingers to 240 and then 480 px apart.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200);
		touch(MotionEvent.ACTION_MOVE, 240);
		touch(MotionEvent.ACTION_MOVE, 480);
		// The image ends at twice the fitted size, 800 by 400, still centred on (200, 200).
		assertEquals("[-200.0,0.0][600.0,400.0]", imageBounds());
		assertTrue(image.canScrollHorizontally(1));

		// a pinch back to 3/8 of that would go below the fitted size
		touch(MotionEvent.ACTION_MOVE, 180);
		// The image comes back to the fitted bounds rather than below them, and with nothing wider
		// than the view there is nothing to scroll.
		assertEquals("[0.0,100.0][400.0,300.0]", imageBounds());
		assertFalse(image.canScrollHorizontally(1));
	}
}
