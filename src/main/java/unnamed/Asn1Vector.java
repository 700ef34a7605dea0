package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The values a sequence is built from, collected in order.
 */
public final class Asn1Vector {
    public final List<Asn1Primitive> elements;

    public Asn1Vector(int capacity, byte unused) {
        this.elements = new ArrayList<>(capacity);
    }

    public void appendElement(Asn1Primitive element) {
        elements.add(element);
    }
}
