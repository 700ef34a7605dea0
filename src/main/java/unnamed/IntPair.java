/*
 * Immutable pair of ints with value equality. hashCode XORs the two values, so (1,2) and (2,1)
 * share a hash while equals still tells them apart. toString prints 1(2).
 */
package unnamed;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof IntPair)) return false;
        IntPair p = (IntPair) o;
        return p.first == this.first && p.second == this.second;
    }

    @Override
    public final int hashCode() {
        return first ^ second;
    }

    @Override
    public final String toString() {
        return first + "(" + second + ")";
    }
}
