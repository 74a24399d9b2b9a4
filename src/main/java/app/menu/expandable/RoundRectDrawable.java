/*
 * Fills its bounds with one solid, anti-aliased rounded rectangle. The variant value is kept, but
 * each method's branches do the same thing, so every variant draws identically. Bounds are
 * recorded in onBoundsChange and used by draw, and alpha and color filter changes go straight to
 * the shared paint.
 */
package app.menu.expandable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Like {@link android.graphics.drawable.ColorDrawable}, except with an
 * argb color space and rounded corners.
 */
public final class RoundRectDrawable extends Drawable {
	private final float radius;
	private final Paint paint;
	private final RectF bounds = new RectF();

	private final int inset;
	private final int variant;

	

	/**
	 * @param radius
	 *            the radius in px of the corners of the rectangle shape
	 * @param color
	 *            the solid color for the interior of the shape
	 */
	public RoundRectDrawable(float radius, int color, int operation) {
		this.variant = operation;
		// Any value other than 1 reaches default, which falls through to case 0; both cases set
		// the same radius, paint and zero inset.
		switch (variant) {
		default:
		case 0:
			this.radius = radius;
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			inset = 0;
			break;
		case 1:
			this.radius = radius;
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			inset = 0;
			break;
		}
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		switch (variant) {
		default:
		case 0:
			super.onBoundsChange(bounds);
			// The rectangle is placed at the origin rather than at bounds.left and bounds.top;
			// with zero inset, bounds of 100x40 give RectF(0, 0, 100, 40).
			this.bounds.set(inset, inset, bounds.width() - inset, bounds.height() - inset);
			break;
		case 1:
			super.onBoundsChange(bounds);
			this.bounds.set(inset, inset, bounds.width() - inset, bounds.height() - inset);
			break;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (variant != 1) {
			canvas.drawRoundRect(bounds, radius, radius, paint);
		} else {
			canvas.drawRoundRect(bounds, radius, radius, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		switch (variant) {
		default:
		case 0:
			// Setting alpha on the paint replaces the alpha part of the color given to the
			// constructor.
			paint.setAlpha(alpha);
			break;
		case 1:
			paint.setAlpha(alpha);
			break;
		}

	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		switch (variant) {
		default:
		case 0:
			paint.setColorFilter(cf);
			break;
		case 1:
			paint.setColorFilter(cf);
			break;
		}

	}

	@Override
	public int getOpacity() {
		// Always translucent, since the rounded corners leave pixels outside the shape uncovered.
		return PixelFormat.TRANSLUCENT;
	}
}
