// Stand-in for the Material extended floating action button as the app's obfuscated build names
// it: only its callback type e, which c.e.a.b.z.i takes.
package com.google.android.material.floatingactionbutton;

public class ExtendedFloatingActionButton {

    /** Callback of the button's show and hide animations. */
    public abstract static class e {
    }
}
