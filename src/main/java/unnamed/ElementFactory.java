package unnamed;

public class ElementFactory {
}
