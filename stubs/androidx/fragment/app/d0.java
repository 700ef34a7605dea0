package androidx.fragment.app;

/**
 * Stand-in for the fragment library's internal special-effects operation under its shortened name
 * (kept out of the library's public API): the state its fragment's view ends in (a) and that
 * fragment (c).
 */
public final class d0 {
    public int a;
    public Fragment c;

    public d0(int a, Fragment c) {
        this.a = a;
        this.c = c;
    }
}
