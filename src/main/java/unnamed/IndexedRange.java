/*
 * Holds a mutable position and flags together with a fixed weight and limit; flags starts at 0.
 */
package unnamed;

public final class IndexedRange implements Ranged {
    public final float weight;
    public int flags;
    public final int limit;
    public int position;

    /**
     * Initializes the fields of this <code>IndexedRange</code>.
     */
    public IndexedRange(int position, float weight, int limit) {
        this.position = position;
        this.limit = limit;
        this.weight = weight;
    }
}
