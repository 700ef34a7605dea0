package unnamed;

/**
 * Stand-in for the fragment library's transition helper under its shortened name: the platform
 * transition implementation (a).
 */
public final class gp0 {
    public static final lp0 a = new lp0();

    private gp0() {
    }
}
