package unnamed;

public class PublicKeyValue {
    public PublicKeyValue(BigInteger arg0, DhParameters arg1) {
    }
}
