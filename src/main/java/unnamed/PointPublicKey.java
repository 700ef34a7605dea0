package unnamed;

public class PointPublicKey {
}
