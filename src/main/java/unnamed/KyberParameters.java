package unnamed;

/**
 * A Kyber parameter set: the module rank k (2, 3 or 4) its engine is built for.
 */
public class KyberParameters {
    public final int engineParameters;

    public KyberParameters(int engineParameters) {
        this.engineParameters = engineParameters;
    }
}
