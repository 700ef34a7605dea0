package androidx.fragment.app;

import java.util.ArrayList;

import unnamed.TransitionSupport;

/**
 * Stand-in for the fragment library's internal transition effect under its shortened name (the
 * library keeps its special-effects classes out of its public API): the effects of the operations
 * it runs (c), whether it is a pop (o), the transition support it uses (f) and the merged
 * transition (q).
 */
public final class g {
    public final ArrayList c = new ArrayList();
    public boolean o;
    public TransitionSupport f;
    public Object q;
}
