package unnamed;

/**
 * What a keyed token is made from: its descriptor carries the token value.
 */
public final class TokenSource {
    public final ValueHolder descriptor;

    public TokenSource(ValueHolder descriptor) {
        this.descriptor = descriptor;
    }
}
