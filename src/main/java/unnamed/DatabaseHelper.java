package unnamed;

/**
 * The SQLite open helper of the support-database copy.
 */
public class DatabaseHelper {
}
