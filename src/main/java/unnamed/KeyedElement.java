package unnamed;

public class KeyedElement {
}
