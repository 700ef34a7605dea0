package unnamed;

public class ParamKey {
}
