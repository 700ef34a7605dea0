package unnamed;

public class DhPublicKey {
}
