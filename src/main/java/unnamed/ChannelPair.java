/*
 * Pairs an IntentFactory with a Hasher. The constructor checks the Hasher first, then the factory,
 * and throws NullPointerException through throw null if either is null.
 */
package unnamed;

public final class ChannelPair {
    public final Hasher second;

    public final IntentFactory first;

    public ChannelPair(IntentFactory intentFactory, Hasher hasher) {
        if (hasher != null) {
            if (intentFactory != null) {
                this.second = hasher;
                this.first = intentFactory;
            } else {
                throw null;
            }
        } else {
            throw null;
        }
    }
}
