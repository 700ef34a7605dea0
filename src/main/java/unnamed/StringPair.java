package unnamed;

/**
 * Holds two strings. Without equals or hashCode, pairs compare by identity.
 */
public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
