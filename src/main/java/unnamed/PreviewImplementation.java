package unnamed;

public abstract class PreviewImplementation {
}
