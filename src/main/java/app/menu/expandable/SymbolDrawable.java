/*
 * Draws one small symbol picked by kind, with a color fixed at construction. Kind 0 fills a circle
 * centred in the bounds. Kinds 1 to 3 build a path from many zero-length segments; with round caps
 * each segment shows as a dot, and the rows of dots form two straight arms. Kind 1 makes a V with
 * its point at the bottom centre, kind 2 a "<" and kind 3 a ">". Any other kind is drawn as kind
 * 3.
 */
package app.menu.expandable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class SymbolDrawable extends Drawable {
	private final Paint paint;
	private int color;
	private final Path path;
	private final int kind;

	public SymbolDrawable(int kind) {
		this.paint = new Paint();
		this.path = new Path();
		this.kind = kind;
		// This constructor always uses black.
		this.color = Color.BLACK;
	}

	/**
	 * @param color Android color value 
	 */
	public SymbolDrawable(int color, int kind) {
		this.paint = new Paint();
		this.path = new Path();
		this.kind = kind;
		// Every kind, known or not, stores the given color the same way.
		switch (kind) {
		default:
		case 0: {
			this.color = color;
			break;
		}
		case 1: {
			this.color = color;
			break;
		}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		float a, b;
		// The path is cleared on each draw so dots from an earlier draw do not pile up.
		path.reset();
		switch (kind) {
		case 0: {
			// The radius is a quarter of the smaller side: bounds of 60x40 give a centre (30, 20)
			// and a radius of 10. The centre is relative to the canvas origin, not to bounds.left
			// and bounds.top.
			int r = getBounds().width() / 2;
			int c = getBounds().height() / 2;
			int k;
			if (r > c) {
				k = c / 2;
			} else {
				k = r / 2;
			}
			paint.setStyle(Style.FILL);
			paint.setAntiAlias(true);
			paint.setColor(color);
			canvas.drawCircle(r, c, k, paint);
			return;
		}
		case 1: {
			paint.setAntiAlias(true);
			paint.setPathEffect(null);
			paint.setColor(color);
			paint.setStyle(Style.STROKE);

			paint.setDither(true);
			paint.setStrokeJoin(Join.ROUND);
			paint.setStrokeCap(Cap.ROUND);
			// With round caps, the stroke width sets the diameter of each dot.
			paint.setStrokeWidth(5);

			// Integer division happens before the float is stored: a height of 12 gives 12 / 5 * 4
			// = 8, not 9.6.
			b = getBounds().width() / 2;
			a = getBounds().height() / 5 * 4;
			// x and y grow together, so each step moves one pixel up and one pixel sideways. The
			// loop stops at the smaller of height / 5 * 8 and width / 5 * 2 steps.
			for (int x = 0, y = 0; x < getBounds().height() / 5 * 8 && y < getBounds().width() / 5 * 2; x++, y++) {
				path.moveTo(b - y, a - x);
				path.lineTo(b - y, a - x);
			}

			for (int x = 0, y = 0; x < getBounds().height() / 5 * 8 && y < getBounds().width() / 5 * 2; x++, y++) {
				path.moveTo(b + y, a - x);
				path.lineTo(b + y, a - x);
			}
			break;
		}
		case 2: {
			paint.setAntiAlias(true);
			paint.setPathEffect(null);
			paint.setColor(color);
			paint.setStyle(Style.STROKE);

			paint.setDither(true);
			paint.setStrokeJoin(Join.ROUND);
			paint.setStrokeCap(Cap.ROUND);
			paint.setStrokeWidth(10);

			a = getBounds().width() / 8 * 3;
			b = getBounds().height() / 2;
			// width / 8 is whole-number division before the multiply by 1.5, so a width of 80
			// gives 15 steps; the point starts at x = 30 and the arms reach out to x = 44.
			for (int x = 0; x < getBounds().width() / 8 * 1.5; x++) {
				path.moveTo(a + x, b + x);
				path.lineTo(a + x, b + x);
			}

			for (int x = 0; x < getBounds().width() / 8 * 1.5; x++) {
				path.moveTo(a + x, b - x);
				path.lineTo(a + x, b - x);
			}
			break;
		}
		default:
		case 3: {
			paint.setAntiAlias(true);
			paint.setPathEffect(null);
			paint.setColor(color);
			paint.setStyle(Style.STROKE);

			paint.setDither(true);
			paint.setStrokeJoin(Join.ROUND);
			paint.setStrokeCap(Cap.ROUND);
			paint.setStrokeWidth(10);

			// Mirror of kind 2: the point sits at five eighths of the width, and the arms run to
			// the left.
			a = getBounds().width() / 8 * 5;
			b = getBounds().height() / 2;
			for (int x = 0; x < getBounds().width() / 8 * 1.5; x++) {
				path.moveTo(a - x, b + x);
				path.lineTo(a - x, b + x);
			}

			for (int x = 0; x < getBounds().width() / 8 * 1.5; x++) {
				path.moveTo(a - x, b - x);
				path.lineTo(a - x, b - x);
			}
			break;
		}
		}
		path.close();
		canvas.drawPath(path, paint);
	}

	

	/**
	 * Alpha is ignored, so the symbol keeps the full alpha of its color.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	/**
	 * Color filters are ignored as well.
	 */
	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		// Every kind, including unknown ones, reports TRANSLUCENT.
		switch (kind) {
		case 0:
		case 1: {
			return PixelFormat.TRANSLUCENT;
		}
		}
		return PixelFormat.TRANSLUCENT;
	}
}
