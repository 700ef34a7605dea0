package unnamed;

public interface CryptoParameters {
}
