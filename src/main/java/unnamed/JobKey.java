package unnamed;

/**
 * The key under which a job value is looked up.
 */
public class JobKey {
}
