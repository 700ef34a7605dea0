package unnamed;

/**
 * Stand-in for the fragment library's transition implementation under its shortened name.
 */
public class FragmentTransitionImpl {
}
