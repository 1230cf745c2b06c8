// Stand-in for the Material floating action button as the app's obfuscated build names it
// (k_2, getSizeDimension(), b_2 with this$0). Only the members the app's code uses.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    /** Set when the button applies compat padding; c.e.a.b.z.h then leaves its insets to the base class. */
    public boolean k_2;

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** The button's size: its laid-out width. */
    public int getSizeDimension() {
        return getWidth();
    }

    /** The button's delegate. Static, so javac adds no this$0 of its own: it declares it. */
    public static class b_2 implements c.e.a.b.f0.b_2 {
        public FloatingActionButton this$0;
    }
}
