package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A DER SEQUENCE of values in order.
 */
public class Asn1Sequence extends Asn1Primitive {
    public final List<Asn1Primitive> elements;

    public Asn1Sequence(List<Asn1Primitive> elements) {
        this.elements = new ArrayList<>(elements);
    }

    public int size() {
        return elements.size();
    }

    public Asn1Primitive getObjectAt(int index) {
        return elements.get(index);
    }

    @Override
    public int tag() {
        return 0x30;
    }

    @Override
    public byte[] contents() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Asn1Primitive element : elements) {
            byte[] encoded = element.getEncoded("DER");
            out.write(encoded, 0, encoded.length);
        }
        return out.toByteArray();
    }
}
