/*
 * Derives pressed and focused variants of a colour and builds rounded background drawables from
 * them. adjust chooses between lightening and darkening through canShade, which relies on
 * channelsBelowLimit. shade and lighten scale each RGB channel through darkenChannel and
 * lightenChannel and keep alpha. createRippleDrawable sets radius before it calls
 * createShapeDrawable, so the mask's corners depend on that order. Both mode values give the same
 * arithmetic; mode only chooses the last argument passed to RoundRectDrawable.
 */
package app.menu.expandable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;

import java.util.Arrays;

public final class ColorShades
{
  /**
   * Zero or any other value; in createRippleDrawable it becomes the RoundRectDrawable argument 0
   * or 1, and elsewhere both branches do the same thing.
   */
  public final int mode;
  /**
   * Corner radius in pixels read by createShapeDrawable; it stays 0 until createRippleDrawable
   * sets it to 100.
   */
  public int radius;

  public ColorShades(int mode)
  {
    this.mode = mode;
  }

  /**
   * Each extracted channel (0 to 255) is passed to channelsBelowLimit as though it were a whole
   * colour, so inside that method its red and green read as 0 and its blue equals the channel. The
   * net test is therefore channel * (1 + factor) < 255 for all three channels. For #ebebeb with
   * factor 0.2, 235 * 1.2 = 282, so the result is false.
   */
  public final boolean canShade(int color, double factor)
  {
    boolean bool = false;
    int red;
    int green;
    int blue;
    if (this.mode != 0) {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        if ((!channelsBelowLimit(red, factor)) || (!channelsBelowLimit(green, factor)) || (!channelsBelowLimit(blue, factor))) {
        } else {
            bool = true;
        }
    } else {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        if ((!channelsBelowLimit(red, factor)) || (!channelsBelowLimit(green, factor)) || (!channelsBelowLimit(blue, factor))) {
        } else {
            bool = true;
        }
    }
    return bool;
  }

  /**
   * True only if the red, green and blue of the argument each stay below 255 after growing by
   * factor. The checks are nested, so once one fails the later ones are skipped. When a plain 0 to
   * 255 value is passed, as canShade does, only the last check can fail.
   */
  public final boolean channelsBelowLimit(int color, double factor)
  {
    boolean bool = false;
    int red;
    int green;
    int blue;
    double d1;
    double d2;
    double d3;
    if (this.mode != 0) {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        d1 = red;
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        if (d1 * factor + d1 < 255.0) {
            d2 = green;
            Double.isNaN(d2);
            Double.isNaN(d2);
            Double.isNaN(d2);
            Double.isNaN(d2);
            Double.isNaN(d2);
            Double.isNaN(d2);
            if (d2 * factor + d2 < 255.0) {
                d3 = blue;
                Double.isNaN(d3);
                Double.isNaN(d3);
                Double.isNaN(d3);
                Double.isNaN(d3);
                Double.isNaN(d3);
                Double.isNaN(d3);
                if (d3 * factor + d3 < 255.0) {
                    bool = true;
                }
            }
        }
    } else {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        d1 = red;
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        if (d1 * factor + d1 < 255.0) {
            d2 = green;
            Double.isNaN(d2);
            Double.isNaN(d2);
            Double.isNaN(d2);
            Double.isNaN(d2);
            Double.isNaN(d2);
            Double.isNaN(d2);
            if (d2 * factor + d2 < 255.0) {
                d3 = blue;
                Double.isNaN(d3);
                Double.isNaN(d3);
                Double.isNaN(d3);
                Double.isNaN(d3);
                Double.isNaN(d3);
                Double.isNaN(d3);
                if (d3 * factor + d3 < 255.0) {
                    bool = true;
                }
            }
        }
    }
    return bool;
  }

  /**
   * Darkens all three RGB channels by the same fraction and copies alpha unchanged; opaque red
   * 0xFFFF0000 with factor 0.2 becomes alpha 255, red about 204, green 0, blue 0.
   */
  public final int shade(int color, double factor)
  {
    int red;
    int green;
    int blue;
    int alpha;
    if (this.mode != 0) {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        int rnew = darkenChannel(red, factor);
        int gnew = darkenChannel(green, factor);
        int bnew = darkenChannel(blue, factor);
        alpha = Color.alpha(color);
        return Color.argb(alpha, rnew, gnew, bnew);
    } else {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        int rnew = darkenChannel(red, factor);
        int gnew = darkenChannel(green, factor);
        int bnew = darkenChannel(blue, factor);
        alpha = Color.alpha(color);
        return Color.argb(alpha, rnew, gnew, bnew);
    }
  }

  /**
   * Computes channel * (1 - factor), floors negative results at 0 and truncates toward zero with
   * the int cast. 235 with factor 0.2 gives about 188, with 0.4 about 141, and any factor above 1
   * gives 0.
   */
  public final int darkenChannel(int channel, double factor)
  {
    double d3, d4;
    if (this.mode != 0) {
        double d1 = channel;
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        d3 = d1 - d1 * factor;
        d4 = 0.0D;
        double d2 = Math.max(d3, d4);
        return (int)d2;
    } else {
        double d1 = channel;
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        d3 = d1 - d1 * factor;
        d4 = 0.0D;
        double d2 = Math.max(d3, d4);
        return (int)d2;
    }
  }

  /**
   * All eight radii (x and y for each of the four corners) get the same value, so every corner is
   * rounded equally; while radius is still 0 the shape is a plain rectangle. The result serves as
   * the ripple mask that bounds where the ripple is drawn.
   */
  public final ShapeDrawable createShapeDrawable(int color)
  {
    if (this.mode != 0) {
        float[] radii = new float[8];
        int radius = this.radius;
        Arrays.fill(radii, radius);
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    } else {
        float[] radii = new float[8];
        int radius = this.radius;
        Arrays.fill(radii, radius);
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }
  }

  /**
   * Sets radius to 100 on every call, before any drawable is built. Below API 21, where
   * RippleDrawable does not exist, it returns a StateListDrawable: pressed uses adjust(color,
   * 0.2), focused uses adjust(color, 0.4), and the base colour covers every other state. From API
   * 21 it returns a RippleDrawable with ripple colour adjust(color, 0.2), a RoundRectDrawable of
   * the base colour as content, and the rounded ShapeDrawable as mask.
   */
  public final Drawable createRippleDrawable(int color)
  {
      StateListDrawable states;
      RoundRectDrawable corner;
    if (this.mode == 0) {
        this.radius = 100;
        RoundRectDrawable drawable;
        if (Build.VERSION.SDK_INT < 21) {
            states = new StateListDrawable();
            float corneradius = this.radius;
            double factor = 0.2D;
            drawable = new RoundRectDrawable(corneradius, adjust(color, factor), 0);
            states.addState(new int[]{android.R.attr.state_pressed}, drawable);
            factor = 0.4D;
            drawable = new RoundRectDrawable(corneradius, adjust(color, factor), 0);
            states.addState(new int[]{android.R.attr.state_focused}, drawable);
            corner = new RoundRectDrawable(corneradius, color, 0);
            // The empty state set has to be added last: a StateListDrawable uses the first entry
            // whose states match, and this entry matches every state.
            states.addState(new int[0], corner);
        } else {
            double factor = 0.2D;
            ColorStateList rippleColors = ColorStateList.valueOf(adjust(color, factor));
            ColorDrawable drawable1 = new ColorDrawable(color);
            drawable = new RoundRectDrawable(this.radius, color, 0);
            // Runs after radius was set to 100, so the mask gets 100-pixel corners.
            ShapeDrawable shapeDrawable = createShapeDrawable(color);
            RippleDrawable mask = new RippleDrawable(rippleColors, drawable, shapeDrawable);


            return mask;
        }
        return states;
    } else {
        this.radius = 100;
        RoundRectDrawable drawable;
        if (Build.VERSION.SDK_INT < 21) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            float corneradius = this.radius;
            double factor = 0.2D;
            drawable = new RoundRectDrawable(corneradius, adjust(color, factor), 1);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable);
            factor = 0.4D;
            drawable = new RoundRectDrawable(corneradius, adjust(color, factor), 1);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, drawable);
            corner = new RoundRectDrawable(corneradius, color, 1);
            stateListDrawable.addState(new int[0], corner);
            return stateListDrawable;
        } else {
            double factor = 0.2D;
            ColorStateList rippleColors = ColorStateList.valueOf(adjust(color, factor));
            ColorDrawable drawable1 = new ColorDrawable(color);
            drawable = new RoundRectDrawable(this.radius, color, 1);
            ShapeDrawable shapeDrawable = createShapeDrawable(color);
            RippleDrawable mask = new RippleDrawable(rippleColors, drawable, shapeDrawable);

            return mask;
        }
    }
  }

  /**
   * Brightens all three RGB channels by the same fraction and keeps alpha; a channel of 50 with
   * factor 0.2 becomes 60.
   */
  public final int lighten(int color, double factor)
  {
    int red;
    int green;
    int blue;
    int alpha;
    if (this.mode != 0) {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        int rnew = lightenChannel(red, factor);
        int gnew = lightenChannel(green, factor);
        int bnew = lightenChannel(blue, factor);
        alpha = Color.alpha(color);
        return Color.argb(alpha, rnew, gnew, bnew);
    } else {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        int rnew = lightenChannel(red, factor);
        int gnew = lightenChannel(green, factor);
        int bnew = lightenChannel(blue, factor);
        alpha = Color.alpha(color);
        return Color.argb(alpha, rnew, gnew, bnew);
    }
  }

  /**
   * Computes channel * (1 + factor), caps it at 255 and truncates with the int cast; 235 with
   * factor 0.2 would be 282 and is capped to 255.
   */
  public final int lightenChannel(int channel, double factor)
  {
    double d1, d2;
    if (this.mode != 0) {
        d1 = channel;
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        d2 = d1 + d1 * factor;
        double lightenChannel = 255.0D;
        d2 = Math.min(d2, lightenChannel);
        return (int)d2;
    } else {
        d1 = channel;
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        Double.isNaN(d1);
        d2 = d1 + d1 * factor;
        double lightenChannel = 255.0D;
        d2 = Math.min(d2, lightenChannel);
        return (int)d2;
    }
  }

  /**
   * Lightens when every channel can grow by factor without reaching 255, and darkens otherwise, so
   * a colour with any channel near the top gets a darker variant. #ebebeb with 0.2 fails canShade
   * and darkens to about #bcbcbc; a grey of 50 passes and lightens to 60.
   */
  public final int adjust(int color, double factor)
  {
    int result;
    if (this.mode != 0) {
        if (!canShade(color, factor)) {
            result = shade(color, factor);
            return result;
        } else {
            result = lighten(color, factor);
            return result;
        }
    } else {
        if (!canShade(color, factor)) {
           result = shade(color, factor);
            return result;
        } else {
            result = lighten(color, factor);
            return result;
        }
    }
  }
}
