package com.beldabex.android.ui.imagegallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred, zooms it with a pinch between that fitted
 * size and MAX_ZOOM times it, and moves a zoomed image under one finger, never past its edges.
 */
public class TouchImageView extends ImageView {

	/**
	 * Relative to the fitted scale, not to the image's own size.
	 */
	private static final float MAX_ZOOM = 3f;

	private Matrix matrix;
	private ScaleGestureDetector scaleDetector;
	private float fitScale;
	private float lastX;
	private float lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);

		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Reading MSCALE_X alone is enough: the matrix is only ever scaled equally
						// on both axes and translated.
						float scale = getScale();
						// Example: with fitScale 0.5, scale 1.2 and factor 1.5, the product 1.8 is
						// clamped to 1.5. The postScale factor is then 1.5 / 1.2 = 1.25.
						float target = Math.max(fitScale, Math.min(scale
								* detector.getScaleFactor(), fitScale * MAX_ZOOM));

						// Scaling about the focus keeps the point between the fingers in place;
						// keepInside then pulls the edges back.
						matrix.postScale(target / scale, target / scale,
								detector.getFocusX(), detector.getFocusY());
						keepInside();
						return true;
					}
				});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		// The super constructor may set an image before the matrix exists.
		if (matrix != null) {
			fit();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);

		// A new image always starts fitted, which drops any zoom.
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// A new size refits and drops the zoom. Before the first layout the width is 0, so fit
		// does nothing.
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);

		// A pinch is not a swipe for a pager around this view.
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		// The finger that stays down after a pinch moves the image from where it is.
		int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0 ? 1 : 0;

		// Moves during a pinch belong to the detector, so two fingers do not also pan. getX() is
		// pointer 0.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& !scaleDetector.isInProgress()) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			keepInside();
		}

		// Updated on every event, the down included, so the first move is measured from where the
		// finger went down.
		lastX = event.getX(index);
		lastY = event.getY(index);
		// Always consumed: without taking the down, no moves would follow.
		return true;
	}

	/**
	 * A zoomed image scrolls as far as its edges, so a pager leaves a drag inside them to it.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF bounds = getImageBounds();

		// The half-pixel slack keeps float rounding from making a fitted or edge-aligned image
		// look scrollable.
		return direction < 0 ? bounds.left < -0.5f
				: bounds.right > getWidth() + 0.5f;
	}

	private void fit() {
		Drawable d = getDrawable();

		// Skipped before layout and for drawables with no intrinsic size, such as a colour. The
		// previous matrix and fitScale stay as they were.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}

		// Example: a 1080x1920 view and a 2000x1000 image give min(0.54, 1.92) = 0.54. The image
		// becomes 1080x540 and is centred vertically.
		fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(),
				(float) getHeight() / d.getIntrinsicHeight());

		matrix.setScale(fitScale, fitScale);
		keepInside();
	}

	/**
	 * Centres the image along a side where it is smaller than the view, and elsewhere moves it
	 * back until it covers the view.
	 */
	private void keepInside() {
		RectF bounds = getImageBounds();
		float dx = getWidth() - bounds.right;
		float dy = getHeight() - bounds.bottom;

		// The centring term equals (W - right - left) / 2. For W 1000 and bounds 100..700 it is
		// 100, so the bounds become 200..800. For a wider image at -100..900, it moves 100 so the
		// right edge meets 1000.
		dx = bounds.width() < getWidth() ? dx / 2 - bounds.left / 2 : Math.max(
				Math.min(0, -bounds.left), dx);
		dy = bounds.height() < getHeight() ? dy / 2 - bounds.top / 2 : Math.max(
				Math.min(0, -bounds.top), dy);

		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	private RectF getImageBounds() {
		Drawable d = getDrawable();
		// With no drawable the bounds are empty, so canScrollHorizontally answers false both ways.
		RectF bounds = new RectF();

		if (d != null) {
			bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(bounds);
		}
		return bounds;
	}

	private float getScale() {
		// The nine values of the 3x3 matrix, row by row.
		float[] values = new float[9];

		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}
}
