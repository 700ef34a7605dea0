package unnamed;

public abstract class ContainerFactory
{
    public final static f60 EMPTY_SEQUENCE;
    public final static g60 EMPTY_SET;

    static
    {
        f60 sequence = new f60();
        sequence.d = -1;
        EMPTY_SEQUENCE = sequence;
        g60 set = new g60();
        set.g = -1;
        EMPTY_SET = set;
    }

    /**
     * create a sequence containing a vector of objects; an empty vector gives the shared empty sequence.
     */
    public static f60 fromSequence(v vector)
    {
        // Every empty vector yields the same EMPTY_SEQUENCE object, so all such callers share one
        // instance.
        if  (vector.d < 1) {
            return EMPTY_SEQUENCE;
        }

        f60 sequence = new f60(vector);
        sequence.d = -1;
        return sequence;
    }

}
