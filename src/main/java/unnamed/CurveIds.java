package unnamed;

/**
 * Object identifiers of named curves.
 */
public class CurveIds {
    /** ANSSI FRP256v1. */
    public static final ObjectId FRP256V1 = new ObjectId("1.2.250.1.223.101.256.1");
}
