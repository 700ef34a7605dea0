package unnamed;

/** Stands in for the camera library's deferrable surface: a surface a capture session may get later. */
public class DeferrableSurface {
}
