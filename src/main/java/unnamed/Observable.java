package unnamed;

/**
 * Stand-in for the camera library's observable under its shortened name: removeObserver removes
 * an observer.
 */
public interface Observable {

    void removeObserver(CameraStateObserver listener);
}
