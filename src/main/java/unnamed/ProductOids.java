/*
 * Holds one shared object identifier: the base arc with branches 1, 5 and 1 added in order.
 */
package unnamed;

public abstract class ProductOids
{

    public static final ObjectIdentifier baseOid = new ObjectIdentifier("1.3.6.1.4.1.3029").branch("1").branch("5").branch("1");

}
