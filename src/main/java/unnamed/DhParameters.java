package unnamed;

public class DhParameters {
    public Object modulus;
    public BigInteger base;
}
