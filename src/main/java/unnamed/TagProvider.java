package unnamed;

public class TagProvider {
}
