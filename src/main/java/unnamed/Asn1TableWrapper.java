/*
 * Pairs an attributes table with an ASN.1 sequence, and the sequence serves as the encodable's
 * primitive form.
 */
package unnamed;

import java.util.Hashtable;

public final class Asn1TableWrapper extends Asn1Encodable {
   public Hashtable attributes;
   public Asn1Sequence value;


   @Override
   public final Asn1Primitive toASN1Primitive() {
      return this.value;
   }
}
