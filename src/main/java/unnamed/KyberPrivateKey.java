package unnamed;

public class KyberPrivateKey {
}
