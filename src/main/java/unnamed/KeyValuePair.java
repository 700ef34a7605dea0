package unnamed;

public class KeyValuePair {
    public KeyValuePair(String arg0, String arg1) {
    }
}
