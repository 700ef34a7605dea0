package unnamed;

/**
 * Base of the elements of a prime field GF(p).
 */
public abstract class PrimeFieldElementBase extends FieldElement {
    public final int kind;

    public PrimeFieldElementBase(int kind) {
        this.kind = kind;
    }
}
