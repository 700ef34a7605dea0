package unnamed;

/**
 * Where a CallbackRegistry's observer asks for its tokens.
 */
public class RequestSource {
}
