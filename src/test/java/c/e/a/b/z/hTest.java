/*
 * Robolectric tests that build a FloatingActionButton laid out at 56 by 56, wire a ShadowDelegate
 * back to that button, and hand both to h. They then check the button's state animator and
 * padding, and the rectangle passed to d, as the compat flag and the minimum width change.
 */
package c.e.a.b.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class hTest {
  FloatingActionButton button;
  h elevation;

  /**
   * Runs before each test, so every test starts from a new button and a new h.
   */
  @Before
  public void aButtonOfSize56() {
    button = new FloatingActionButton(RuntimeEnvironment.getApplication());
    button.layout(0, 0, 56, 56);
    FloatingActionButton.ShadowDelegate delegate = new FloatingActionButton.ShadowDelegate();
    delegate.button = button;
    elevation = new h(button, delegate);
  }

  @Test
  public void jGivesTheButtonItsStateAnimatorAndPadding() {
    assertNull(button.getStateListAnimator());
    button.setMinimumWidth(64);
    // The only state the test sets beforehand is a minimum width of 64, which is 8 more than the
    // laid-out 56.
    elevation.j(6f, 2f, 8f);
    assertNotNull(button.getStateListAnimator());
    assertEquals(4, button.getPaddingLeft());
  }

  @Test
  public void insetsAndPaddingFollowTheCompatFlagAndTheMinimumSize() {
    Rect rect = new Rect();
    button.compatPadding = true;
    button.setElevation(6f);
    elevation.pressedTranslationZ = 1.5f;
    elevation.d(rect);
    assertEquals(new Rect(8, 8, 8, 8), rect);
    assertTrue(elevation.p());

    // The same Rect is reused, and each assertion compares all four sides, so values left over
    // from the previous call would make it fail.
    button.compatPadding = false;
    button.setMinimumWidth(64);
    elevation.d(rect);
    assertEquals(new Rect(4, 4, 4, 4), rect);
    assertTrue(elevation.p());

    // With the minimum width back at the laid-out 56, the test expects zero insets and p to be
    // false.
    button.setMinimumWidth(56);
    elevation.d(rect);
    assertEquals(new Rect(0, 0, 0, 0), rect);
    assertFalse(elevation.p());
  }
}
