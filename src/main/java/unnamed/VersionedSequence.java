package unnamed;

public final class VersionedSequence extends d0
{

    public n0 payload;

    /**
     * Encodes version 0 followed by the payload as a sequence.
     */
    @Override
    public final k0 toASN1Primitive()
    {
        // Always two elements, the fixed version 0 first.
        v vector = new v(2);
        vector.f(new b0(0L));
        vector.f(payload);
        return new cf(vector);
    }

}
