/*
 * Builds on the header's byte form by writing three ints into the array the superclass returns: 0
 * at byte offset 16, count at 20 and size at 24. The superclass array must be long enough to reach
 * those offsets.
 */
package unnamed;

public final class ExtendedRecord extends MessageHeader {
    public final int count;
    public final int size;

    public ExtendedRecord(ExtendedBuilder builder) {
        super(builder);
        this.count = builder.count;
        this.size = builder.size;
    }

    @Override
    public byte[] toBytes() {
        byte[] data = super.toBytes();
        StringUtils.writeIntAt(0, 16, data);
        StringUtils.writeIntAt(this.count, 20, data);
        StringUtils.writeIntAt(this.size, 24, data);
        return data;
    }
}
