package unnamed;

public class SignerPrivateKey {
}
