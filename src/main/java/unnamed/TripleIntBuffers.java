/*
 * Holds three parallel int arrays of equal length, sized by kind: kind 1 gives 16 slots each and
 * any other kind gives 10. The array references are final, but their contents stay writable.
 */
package unnamed;

public final class TripleIntBuffers {
    public final int[] primary;
    public final int[] secondary;
    public final int[] tertiary;

    public TripleIntBuffers(int kind) {
        switch (kind) {
            case 1:
                this.primary = new int[16];
                this.secondary = new int[16];
                this.tertiary = new int[16];
                return;
            default:
                this.primary = new int[10];
                this.secondary = new int[10];
                this.tertiary = new int[10];
                return;
        }
    }
}
