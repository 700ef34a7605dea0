package unnamed;

/**
 * An ASN.1 object identifier (crypto copy).
 */
public class ObjectId {
}
