/*
 * Holds one ConfigSource given at construction.
 */
package unnamed;

public final class ProviderHolder {
    public final ConfigSource delegate;

    public ProviderHolder(ConfigSource source) {
        this.delegate = source;
    }
}
