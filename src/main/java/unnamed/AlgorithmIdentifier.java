/*
 * Holds a g0 algorithm with optional parameters and converts it to and from a sequence.
 * getInstance takes the first element as the algorithm and an optional second element as the
 * parameters. toASN1Primitive writes them back in the same order.
 */
package unnamed;

public final class AlgorithmIdentifier
        extends d0
{
    public g0 algorithm;
    public u parameters;

    public AlgorithmIdentifier(g0 algorithm)
    {
        this.algorithm = algorithm;
    }

    public AlgorithmIdentifier(g0 algorithm, u parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public AlgorithmIdentifier()
    {
    }

    public static AlgorithmIdentifier getInstance(
            Object  obj)
    {
        if (obj instanceof AlgorithmIdentifier)
        {
            return (AlgorithmIdentifier)obj;
        }
        else if (obj != null)
        {
            n0 seq = n0.r(obj);
            AlgorithmIdentifier identifier = new AlgorithmIdentifier();
            // If n0.r yields fewer than one or more than two elements, the message built by nn1.x
            // goes to ay0.r and no identifier is returned.
            if  (seq.size() < 1 || seq.size() > 2)
            {
                ay0.r(nn1.x(seq, new StringBuilder("Bad sequence size: ")));
                return null;
            }
            identifier.algorithm = g0.s(seq.s(0));
            if  (seq.size() == 2) {
                identifier.parameters = seq.s(1);
            }
            else
            {
                identifier.parameters = null;
            }
            return identifier;
        }

        return null;
    }

    @Override
    public final k0 toASN1Primitive()
    {
        v vector = new v(2);
        vector.f(algorithm);
        // Null parameters are left out, so an identifier read from a one-element sequence writes
        // back as one element.
        if (parameters != null)
        {
            vector.f(parameters);
        }
        w40 seq = new w40(vector, 0);
        seq.d = -1;
        return seq;
    }
}
