package unnamed;

public class BytePair {
}
