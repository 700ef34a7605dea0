package unnamed;

/**
 * One connection; it handles the results delivered for it.
 */
public interface ApiConnection {
    void handleResult(ResultInfo result);
}
