package unnamed;

public class GeneratedKeyPair {
}
