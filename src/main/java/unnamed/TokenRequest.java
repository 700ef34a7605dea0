package unnamed;

/**
 * The body of the SumUp web API's authorize request, written with Gson: the terminal token.
 */
public final class TokenRequest {
    public String token;

    /** The int only tells the request kinds apart; this one has no other form. */
    public TokenRequest(int kind) {
    }
}
