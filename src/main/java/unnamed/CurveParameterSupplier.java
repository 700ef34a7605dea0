package unnamed;

/**
 * Stands for the parameters of one named curve in the curve table; kind tells which curve.
 */
public class CurveParameterSupplier {
    public final int kind;

    public CurveParameterSupplier(int kind) {
        this.kind = kind;
    }
}
