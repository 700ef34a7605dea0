package unnamed;

public class DhPrivateKey {
}
