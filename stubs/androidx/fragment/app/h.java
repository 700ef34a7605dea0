package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Stand-in for the fragment library's special effects controller under its shortened name, as a
 * copied runnable (a DispatchRunnable4 kind) uses it: b is the list of pending operations, e()
 * runs them.
 */
public abstract class h {
    public final ArrayList b = new ArrayList();

    /** Runs the pending operations. */
    public abstract void e();
}
