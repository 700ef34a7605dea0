/*
 * Holds two strings, refusing null for either with a NullPointerException from throw null.
 */
package unnamed;

public final class NonNullStringPair {
    public final String first;
    public final String second;

    public NonNullStringPair(String first, String second) {
        if (first == null || second == null) {
            throw null;
        }
        this.first = first;
        this.second = second;
    }

}
