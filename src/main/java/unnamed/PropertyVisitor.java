package unnamed;

public class PropertyVisitor {
}
