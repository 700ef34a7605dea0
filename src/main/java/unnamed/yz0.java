package unnamed;

/**
 * Stand-in for the camera library's observable under its shortened name: f removes an observer.
 */
public interface yz0 {

    void f(je1 listener);
}
