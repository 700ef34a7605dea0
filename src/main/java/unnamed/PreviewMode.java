package unnamed;

public class PreviewMode {
}
