package unnamed;

public class KeyWithIv {
    public byte[] iv;
    public Object key;
}
