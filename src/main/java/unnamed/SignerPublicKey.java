package unnamed;

public class SignerPublicKey {
}
