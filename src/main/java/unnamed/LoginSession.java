package unnamed;

/**
 * The values of the current server session that payment and receipt requests send along:
 * token (PayPal requests) and value (receipt requests). Null before a login sets them.
 */
public final class LoginSession {
    public Object token;
    public Object value;
}
