package unnamed;

/**
 * The parameter set of a signature scheme; spec tells its sizes.
 */
public class SchemeParameters {
    public final SchemeSpec spec;

    public SchemeParameters(SchemeSpec spec) {
        this.spec = spec;
    }
}
