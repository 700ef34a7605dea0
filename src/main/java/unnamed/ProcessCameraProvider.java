package unnamed;

/** Stands in for the camera library's process camera provider; its set-up holds the lock. */
public final class ProcessCameraProvider {
    public final Object lock = new Object();
}
