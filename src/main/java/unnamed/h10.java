package unnamed;

/**
 * Stand-in for the camera library's consumer under its shortened name.
 */
public interface h10 {

    void accept(Object value);
}
