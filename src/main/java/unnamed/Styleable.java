package unnamed;

public class Styleable {
}
