/*
 * Contract for objects that can produce their ASN.1 primitive form and may fail with an
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface Asn1Convertible {
    unnamed.Asn1Primitive toAsn1() throws IOException;
}
