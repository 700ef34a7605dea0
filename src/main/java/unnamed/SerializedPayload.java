/*
 * A Serializable holder for an int type and a byte array; the array is stored as given.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedPayload implements Serializable {
    public final int type;
    public final byte[] data;

    public SerializedPayload(final int type, final byte[] data) {
        this.type = type;
        this.data = data;
    }
}
