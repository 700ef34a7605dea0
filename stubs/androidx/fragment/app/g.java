package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Stand-in for the fragment library's internal transition effect under its shortened name (the
 * library keeps its special-effects classes out of its public API): the effects of the operations
 * it runs (c) and whether it is a pop (o).
 */
public final class g {
    public final ArrayList c = new ArrayList();
    public boolean o;
}
