package unnamed;

public class SurfaceProcessorWrapper {
}
