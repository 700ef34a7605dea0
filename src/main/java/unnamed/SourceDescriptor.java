package unnamed;

public class SourceDescriptor {
}
