package unnamed;

public class OutputSurfaceConfig {
}
