package c.e.a.b.f0;

/**
 * The delegate that a floating action button hands to its elevation helper (c.e.a.b.z.e). The
 * button's own delegate, FloatingActionButton.ShadowDelegate, implements it.
 */
public interface b_2 {
}
