/*
 * An ImageView drawn through its own matrix. A scale detector zooms it between 1 and MAX_ZOOM
 * times around the pinch point, and a gesture detector pans it while zoomed. The zoom field
 * follows the matrix's total scale, and resetZoom brings both back to the fitted picture. That
 * happens whenever the picture or the view's size changes.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放图片：双指缩放（1 到 4 倍），放大后可拖动；图片换了或 resetZoom 时回到整图居中。
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private Matrix matrix;
	private float zoom = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector dragDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is clamped so the running zoom stays between 1 and 4. Example: at
				// zoom 2, a pinch factor of 3 would make 6; this is clamped to 4, so the applied
				// factor is 2 and zoom becomes 4.
				float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Panning works only while zoomed. The offsets are negated because onScroll
				// reports the distance from the previous point to the new one.
				if (isZoomed()) {
					matrix.postTranslate(-dx, -dy);
					setImageMatrix(matrix);
				}
				return true;
			}
		});
		resetZoom();
	}

	public boolean isZoomed() {
		// Read by ExtendedViewPager to decide whether a drag pans this image or turns the page.
		return zoom > 1f;
	}

	/** Back to the whole picture, centred in the view. */
	public void resetZoom() {
		zoom = 1f;
		matrix.reset();
		Drawable drawable = getDrawable();
		// Fitting needs both the picture's size and a laid-out view. Until then the matrix stays
		// the identity, and onSizeChanged fits the picture once a size is known.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
			matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Also called by ImageView's constructor, before the matrix exists.
		if (matrix != null)
			resetZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size refits the picture and drops any zoom.
		resetZoom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, so a pinch and a drag can act on the same gesture.
		scaleDetector.onTouchEvent(event);
		dragDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
