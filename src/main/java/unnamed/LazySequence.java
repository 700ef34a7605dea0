/*
 * Keeps a sequence as its encoded bytes and parses them only once an element-level view is needed.
 * ensureParsed parses under the object lock, fills the inherited array a, then clears encoded,
 * which is the only mark of parsed state. s, size, n, m, hashCode and iterator each call it first.
 * g, i and t take a locked snapshot of encoded and, while it is still set, work from the raw bytes
 * without parsing.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

public final class LazySequence
        extends n0
{
    public byte[] encoded;

    public final synchronized void ensureParsed()
    {
        // NOTE: If encoded != null, we're not parsed yet
        if (encoded == null)
        {
            return;
        }

        a0 parser = new a0(encoded, 0);

        try
        {
            // Elements are read one at a time until q returns null; an encoding with no elements
            // gives an empty vector.
            k0 p = parser.q();
            v vector;
            if (p == null)
            {
                vector = new v(0);
            }
            else
            {
                vector = new v(0, (byte) 0);
                do
                {
                    vector.f(p);
                    p = parser.q();
                }
                while (p != null);
            }
            parser.close();

            // a is filled before encoded is cleared, both under the lock, so a reader that sees
            // encoded as null under that lock finds a populated a.
            this.a = vector.q();
            this.encoded = null;
        }
        catch (IOException e)
        {
            // A read failure is rethrown as a j0 with the IOException as its cause; encoded stays
            // set, so a later call parses again.
            throw new j0("malformed ASN.1: " + e, e, 0);
        }
    }

    @Override
    public final u s(int index)
    {
        ensureParsed();
        return a[index];
    }

    @Override
    public final int size()
    {
        ensureParsed();
        return a.length;
    }

    @Override
    public final Enumeration t()
    {
        byte[] encoded;
        // encoded is copied under the lock into a local, so the branch below acts on one value
        // even if another thread parses meanwhile.
        synchronized (this)
        {
            encoded = this.encoded;
        }
        if (encoded != null)
        {
            c61 objects = new c61();
            objects.a = new a0(encoded, 0);
            objects.b = objects.a();
            return objects;
        }
        return new m0(this);
    }

    @Override
    public final q u()
    {
        // u, v, w and x all go through n(), so each one forces a parse.
        return ((n0) n()).u();
    }

    @Override
    public final m40 v()
    {
        return ((n0) n()).v();
    }

    @Override
    public final h0 w()
    {
        return ((n0) n()).w();
    }

    @Override
    public final o0 x()
    {
        return ((n0) n()).x();
    }

    @Override
    public final k0 n()
    {
        ensureParsed();
        return super.n();
    }

    @Override
    public final void g(cy1 out, boolean withTag) {
        byte[] encoded;
        synchronized (this)
        {
            encoded = this.encoded;
        }
        if (encoded != null)
        {
            // While the sequence is unparsed, the stored bytes are written directly, so encoding
            // needs no parse.
            out.H0(48, encoded, withTag);
            return;
        }
        super.n().g(out, withTag);
    }

    @Override
    public final int i(boolean withTag) {
        byte[] encoded;
        synchronized (this)
        {
            encoded = this.encoded;
        }
        if (encoded != null)
        {
            return cy1.p0(encoded.length, withTag);
        }
        return super.n().i(withTag);
    }

    @Override
    public final k0 m()
    {
        ensureParsed();
        return super.m();
    }

    @Override
    public final int hashCode()
    {
        ensureParsed();
        return super.hashCode();
    }

    @Override
    public final Iterator iterator()
    {
        ensureParsed();
        return super.iterator();
    }
}
