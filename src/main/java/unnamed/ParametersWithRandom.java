package unnamed;

public class ParametersWithRandom {
}
