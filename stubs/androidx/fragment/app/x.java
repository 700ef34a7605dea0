package androidx.fragment.app;

import java.util.ArrayList;

import unnamed.TypedHolder2;

/**
 * Stand-in for the fragment library's internal fragment manager under its shortened name, as the
 * app's copy of the lifecycle-callback dispatcher (TypedHolder2) reads it: the parent fragment,
 * the manager's dispatcher and its listener list. The library's own FragmentManager does the real
 * work; this only gives the copied code the fields it reads.
 */
public class x extends FragmentManager {
    /** The fragment this manager belongs to, null for an activity's manager. */
    public Fragment y_2;
    /** The lifecycle-callback dispatcher of this manager. */
    public TypedHolder2 o = new TypedHolder2(this);
    /** Listeners told when a fragment is attached. */
    public final ArrayList<Object> n = new ArrayList<>();
    /** The host the manager's fragments live in. */
    public final Host w = new Host();

    /** A fragment host: the activity (c) the fragments are shown in. */
    public static final class Host {
        public unnamed.AppCompatHostActivity c;
    }

    /** Runs the pending fragment transactions now (the library's execPendingActions). */
    public boolean A(boolean allowStateLoss) {
        return execPendingActions(allowStateLoss);
    }
}
