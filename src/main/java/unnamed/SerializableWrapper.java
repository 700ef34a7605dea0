package unnamed;

import java.io.Serializable;

/**
 * Serializable holder for a payload with two fixed int fields.
 */
public final class SerializableWrapper implements Serializable
{
    public final int flags;
    public final int length;
    public Serializable payload;
    
    public SerializableWrapper(final int flags, final int length, final Serializable object) {
        this.flags = flags;
        this.length = length;
        this.payload = object;
    }
    
    public SerializableWrapper(final Object payload) {
        this.flags = 0;
        // The one-argument form always uses flags 0 and length 22.
        this.length = 22;
        // A non-null payload that is not Serializable throws ClassCastException here.
        this.payload = (Serializable)payload;
    }
}
