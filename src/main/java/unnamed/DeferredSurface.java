package unnamed;

public class DeferredSurface {
}
