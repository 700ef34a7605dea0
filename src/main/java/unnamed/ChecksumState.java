package unnamed;

/** The running checksum of an outgoing Digitax frame: the sum so far and the next byte's position. */
public final class ChecksumState {
    public byte sum;
    public byte counter;
}
