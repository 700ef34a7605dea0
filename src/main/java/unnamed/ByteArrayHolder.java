package unnamed;

/**
 * Mutable holder whose public data may be null until assigned.
 */
public final class ByteArrayHolder implements ByteArraySource {
   public byte[] data;
}
