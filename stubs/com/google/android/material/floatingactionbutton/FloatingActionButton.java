// Stand-in for the Material floating action button with the members the app's obfuscated build
// calls (compatPadding, getSizeDimension(), ShadowDelegate with its button). Only those members.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    /** Set when the button applies compat padding; c.e.a.b.z.h then leaves its insets to the base class. */
    public boolean compatPadding;

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** The button's size: its laid-out width. */
    public int getSizeDimension() {
        return getWidth();
    }

    /** The delegate that the button hands to its elevation helper, and the button it serves. */
    public static class ShadowDelegate implements c.e.a.b.f0.b_2 {
        public FloatingActionButton button;
    }
}
