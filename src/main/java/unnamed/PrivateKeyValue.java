package unnamed;

public class PrivateKeyValue {
    public PrivateKeyValue(BigInteger arg0, DhParameters arg1) {
    }
}
