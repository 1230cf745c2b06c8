/*
 * Declares the contract for an animation tied to an ExtendedFloatingActionButton: it supplies an
 * AnimatorSet and its listeners, and takes a callback and an animation-start notification.
 */
package c.e.a.b.z;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.List;

public interface i {
  AnimatorSet a();
  
  void b();
  
  void c();
  
  List<Animator.AnimatorListener> d();
  
  void e(ExtendedFloatingActionButton.e callback);
  
  boolean f();
  
  void g();
  
  void onAnimationStart(Animator animator);
}
