package unnamed;

/**
 * Stand-in for the camera library's surface holder under its shortened name: the request it
 * serves, its surface and a pending listener.
 */
public final class PreviewSurfaceHolder {
    public SurfaceRequest surfaceRequest;
    public Object surface;
    public PendingSurfaceListener pendingListener;
}
