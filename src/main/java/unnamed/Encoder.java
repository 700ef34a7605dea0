package unnamed;

import com.google.zxing.common.BitArray;

/**
 * Base of decoders of expanded barcode data: the bits read, and the decoder of their general
 * fields.
 */
public abstract class Encoder {
    public final BitArray information;
    public Object source;

    public Encoder(BitArray information) {
        this.information = information;
    }
}
