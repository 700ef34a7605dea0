package unnamed;

public class ECPrivateKeyParams {
}
