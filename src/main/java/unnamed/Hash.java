package unnamed;

public class Hash {
}
