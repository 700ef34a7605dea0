package unnamed;

/**
 * The two server addresses that a request is tried on in turn, and the callback its answer
 * (the token) goes to.
 */
public class TokenRequester {
    public String primary;
    public String secondary;
    public Object tokenCallback;
}
