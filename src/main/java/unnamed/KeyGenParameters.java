package unnamed;

public abstract class KeyGenParameters {
    public KeyGenParameters(param.priv[...]ength arg0, SecureRandom arg1) {
    }
}
