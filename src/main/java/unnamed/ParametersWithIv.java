package unnamed;

public class ParametersWithIv {
}
