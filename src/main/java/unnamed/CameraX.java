package unnamed;

/** Stands in for the camera library's instance that the provider sets up; its state is whether that went through. */
public final class CameraX {
    public volatile boolean initialized;
}
