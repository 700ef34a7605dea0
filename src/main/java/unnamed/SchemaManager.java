package unnamed;

public class SchemaManager {
}
