/*
 * Holds a primitive ASN.1 value with tag 19 as a raw byte array. It converts to and from String
 * through Base643, and encodes itself by handing the tag and bytes to an ActivityHolder.
 */
package unnamed;

import java.util.Arrays;

public final class PrintableString extends Asn1Primitive implements Encodable
{
    public final byte[] contents;

    /**
     * 19 is the universal tag number for PrintableString, the same tag that encodeTo writes.
     */
    public static final CodecType TYPE_FACTORY = new CodecType(PrintableString.class, 19);
    
   
    public PrintableString(String string) {
        this.contents = Base643.toBytes(string);
    }
    
    public PrintableString(byte[] array) {
        // The array is stored, not copied, so later writes by the caller change this value.
        this.contents = array;
    }
    
    @Override
    public boolean asn1Equals(final Asn1Primitive asn1Primitive) {
        if (!(asn1Primitive instanceof PrintableString)) {
            return false;
        }
        final PrintableString printableString = (PrintableString)asn1Primitive;
        return Arrays.equals(this.contents, printableString.contents);
    }
    
    @Override
    public void encodeTo(final ActivityHolder activityHolder, final boolean b) {
        activityHolder.writeEncoded(19, this.contents, b);
    }
    
    @Override
    public int encodedLength(final boolean b) {
        return ActivityHolder.lengthOfEncoding(this.contents.length, b);
    }
    
    @Override
    public int hashCode() {
        // Hashes the same bytes that asn1Equals compares, so equal values get equal hashes.
        return ActionDispatcher2.hashBytes(this.contents);
    }
    
    @Override
    public boolean isConstructed() {
        return false;
    }
    
    @Override
    public String getText() {
        return Base643.fromBytes(this.contents);
    }
    
    @Override
    public String toString() {
        return Base643.fromBytes(this.contents);
    }
}
