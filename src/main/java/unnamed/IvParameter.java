package unnamed;

public class IvParameter {
    public Object key;
}
