package unnamed;

/**
 * Stand-in for the camera library's pending surface listener under its shortened name: c stops
 * it.
 */
public interface kg {

    void c();
}
