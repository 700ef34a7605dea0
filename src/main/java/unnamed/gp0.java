package unnamed;

/**
 * Stand-in for the fragment library's transition helper under its shortened name: the platform
 * transition implementation (a).
 */
public final class gp0 {
    public static final FragmentTransitionImpl a = new FragmentTransitionImpl();

    private gp0() {
    }
}
