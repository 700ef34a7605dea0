package unnamed;

public class PropertyKey {
    public PropertyKey(String arg0, Class<String> arg1, <null> arg2) {
    }
    public PropertyKey(String arg0, Class<Class> arg1, <null> arg2) {
    }
}
