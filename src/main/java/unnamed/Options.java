package unnamed;

/**
 * The settings a lock-guarded switch is made with; it reads none of them.
 */
public class Options {
}
