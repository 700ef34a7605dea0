package unnamed;

public class SurfaceOutput {
}
