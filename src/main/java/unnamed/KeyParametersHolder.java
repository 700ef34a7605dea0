package unnamed;

public class KeyParametersHolder {
}
