package unnamed;

/**
 * The configuration a context service is made with (transport copy).
 */
public class ServiceConfig {
}
