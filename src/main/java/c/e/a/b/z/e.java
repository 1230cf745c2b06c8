package c.e.a.b.z;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base of the floating action button's elevation helpers: holds the button, its delegate, the
 * per-state elevation values and the state sets that a subclass maps them to.
 */
public abstract class e {
  /** Interpolator of the elevation animations. */
  public static final TimeInterpolator A = new AccelerateInterpolator();

  /** Pressed. */
  public static final int[] B = {android.R.attr.state_pressed, android.R.attr.state_enabled};

  /** Hovered and focused. */
  public static final int[] C = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};

  /** Focused. */
  public static final int[] D = {android.R.attr.state_focused, android.R.attr.state_enabled};

  /** Hovered. */
  public static final int[] E = {android.R.attr.state_hovered, android.R.attr.state_enabled};

  /** Enabled, at rest. */
  public static final int[] F = {android.R.attr.state_enabled};

  /** Any other state: disabled. */
  public static final int[] G = {};

  public final FloatingActionButton button;

  public final c.e.a.b.f0.b_2 delegate;

  /** Elevation of the enabled button. */
  public float elevation;

  /** translationZ while hovered or focused. */
  public float hoveredFocusedTranslationZ;

  /** translationZ while pressed. */
  public float pressedTranslationZ;

  public e(FloatingActionButton floatingActionButton, c.e.a.b.f0.b_2 delegate) {
    this.button = floatingActionButton;
    this.delegate = delegate;
  }

  /** The button's current elevation. */
  public abstract float c();

  /** The padding around the button that its largest shadow, at rest elevation plus pressed translationZ, needs. */
  public void d(Rect rect) {
    int padding = (int)Math.ceil(c() + pressedTranslationZ);
    rect.set(padding, padding, padding, padding);
  }

  public abstract void g();

  public abstract void h();

  /** Applies the per-state values for the given drawable state. */
  public abstract void i(int[] state);

  /** Sets the button's elevation and its translationZ by state. */
  public abstract void j(float elevation, float translationZ, float firstStateTranslationZ);

  public abstract boolean m();

  public abstract void o(ColorStateList colorStateList);

  /** Whether the padding from d() is applied to the button. */
  public abstract boolean p();

  /** Whether the button already meets its minimum size, so its touch target needs no growing. */
  public boolean r() {
    return button.getSizeDimension() >= button.getMinimumWidth();
  }

  public abstract void s();

  /** Applies the padding from d() to the button. */
  public void t() {
    Rect rect = new Rect();
    d(rect);
    button.setPadding(rect.left, rect.top, rect.right, rect.bottom);
  }
}
