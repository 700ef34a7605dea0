package unnamed;

/**
 * Stand-in for the camera library's surface output.
 */
public final class CameraSurfaceOutput {
}
