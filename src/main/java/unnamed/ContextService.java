package unnamed;

/**
 * A service made for a context with its configuration (transport copy).
 */
public class ContextService {
}
