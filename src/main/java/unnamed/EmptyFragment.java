/*
 * Declares a fragment subclass that adds no members of its own.
 */
package unnamed;

public final class EmptyFragment extends androidx.fragment.app.x {
}
