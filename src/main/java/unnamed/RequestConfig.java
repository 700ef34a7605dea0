package unnamed;

/**
 * What a stored-events request asks for.
 */
public class RequestConfig {
}
