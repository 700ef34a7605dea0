package unnamed;

/**
 * Stand-in for the fragment library's transition helper: the platform
 * transition implementation.
 */
public final class FragmentTransition {
    public static final FragmentTransitionImpl PLATFORM_IMPL = new FragmentTransitionImpl();

    private FragmentTransition() {
    }
}
