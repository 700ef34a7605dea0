package unnamed;

public class SchemaManagerProvider {
    public Object get() { return null; }
}
