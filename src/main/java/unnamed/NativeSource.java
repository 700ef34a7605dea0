package unnamed;

/**
 * The endomorphism a curve is configured with (Curve.source); set through the curve factory.
 */
public interface NativeSource {
}
