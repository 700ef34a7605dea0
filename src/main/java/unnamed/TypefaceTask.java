package unnamed;

public class TypefaceTask {
}
