package unnamed;

/** Stands in for the camera library's synchronized capture session; only its name shows in logs. */
public class SynchronizedCaptureSession {
}
