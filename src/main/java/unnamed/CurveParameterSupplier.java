package unnamed;

public class CurveParameterSupplier {
}
