/*
 * Controls a FloatingActionButton's elevation and translationZ as a subclass of e. On API 21
 * exactly, i(int[]) writes those values onto the button at each state change. On other versions, j
 * installs a StateListAnimator whose per-state animators are built by u. d(Rect) and p() share one
 * test: the delegate button's compatPadding flag is set, or r() returns false. j ends by calling
 * t() when that test holds.
 */
package c.e.a.b.z;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class h extends e {
  public h(FloatingActionButton floatingActionButton, c.e.a.b.f0.b_2 delegate) {
    super(floatingActionButton, delegate);
  }
  
  @Override
  public float c() {
    // Returns the button's live elevation as the view reports it, not the elevation field.
    return button.getElevation();
  }
  
  @Override
  public void d(Rect rect) {
    // With the compatPadding flag set, the base class computes the rect instead.
    if (((FloatingActionButton.ShadowDelegate)delegate).button.compatPadding) {
      super.d(rect);
      return;
    } 
    if (!r()) {
      // Padding so the touch area grows to the minimum size
      int i = (button.getMinimumWidth() - button.getSizeDimension()) / 2;
      // Example: a size of 56 with a minimum of 64 gives 4 on every side; 57 gives 3, since integer
      // division truncates.
      rect.set(i, i, i, i);
      return;
    } 
    rect.set(0, 0, 0, 0);
  }
  
  @Override
  public void g() {}
  
  @Override
  public void h() {
    t();
  }
  
  @Override
  public void i(int[] state) {
    // Only API 21 takes this path; elsewhere the StateListAnimator from j handles state. Pressed
    // wins over focused or hovered, and a disabled button has both values set to 0.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
      if (button.isEnabled()) {
        button.setElevation(elevation);
        if (button.isPressed()) {
          button.setTranslationZ(pressedTranslationZ);
        } else if (button.isFocused() || button.isHovered()) {
          button.setTranslationZ(hoveredFocusedTranslationZ);
        } else {
          button.setTranslationZ(0.0F);
        } 
      } else {
        button.setElevation(0.0F);
        button.setTranslationZ(0.0F);
      }  
  }
  
  @Override
  public void j(float elevation, float translationZ, float firstStateTranslationZ) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      button.refreshDrawableState();
    } else {
      StateListAnimator stateListAnimator = new StateListAnimator();
      // Order matters because a StateListAnimator plays the first entry whose state set matches.
      // e.B is tested first and is the only state that gets firstStateTranslationZ.
      stateListAnimator.addState(e.B, u(elevation, firstStateTranslationZ));
      stateListAnimator.addState(e.C, u(elevation, translationZ));
      stateListAnimator.addState(e.D, u(elevation, translationZ));
      stateListAnimator.addState(e.E, u(elevation, translationZ));
      AnimatorSet animatorSet = new AnimatorSet();
      ArrayList<Animator> arrayList = new ArrayList<>();
      // The e.F steps run in sequence. Elevation jumps at once; on API 22 to 24, translationZ then
      // holds its current value for 100 ms; finally it falls to 0 over 100 ms. That makes 200 ms
      // in all there and 100 ms elsewhere.
      arrayList.add(ObjectAnimator.ofFloat(button, "elevation", elevation).setDuration(0L));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
        arrayList.add(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, button.getTranslationZ()).setDuration(100L));
      } 
      arrayList.add(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, 0.0F).setDuration(100L));
      animatorSet.playSequentially(arrayList.toArray(new Animator[0]));
      animatorSet.setInterpolator(e.A);
      stateListAnimator.addState(e.F, animatorSet);
      stateListAnimator.addState(e.G, u(0.0F, 0.0F));
      button.setStateListAnimator(stateListAnimator);
    } 
    // p() is exactly the case in which d(Rect) does not clear the rect to zero.
    if (p())
      t(); 
  }
  
  @Override
  public void o(ColorStateList colorStateList) {}
  
  @Override
  public boolean p() {
    return ((FloatingActionButton.ShadowDelegate)delegate).button.compatPadding || !r();
  }
  
  @Override
  public void s() {}
  
  public final Animator u(float elevation, float translationZ) {
    AnimatorSet animatorSet = new AnimatorSet();
    // Elevation changes instantly with zero duration while translationZ animates over 100 ms, and
    // play().with() starts both together.
    animatorSet.play(ObjectAnimator.ofFloat(button, "elevation", elevation).setDuration(0L)).with(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, translationZ).setDuration(100L));
    animatorSet.setInterpolator(e.A);
    return animatorSet;
  }
  
  @Override
  public boolean m() {
    return false;
  }
}
