package unnamed;

public class RandomizedParameters {
}
