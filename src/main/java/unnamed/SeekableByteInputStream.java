package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link ek0} that allows seeking the input stream location.
 *
 * <p>Seeking backwards resets the underlying {@link InputStream}, which is
 * marked at the maximum limit upon construction.</p>
 */
public final class SeekableByteInputStream extends ek0
{
    public SeekableByteInputStream(InputStream in)
    {
        super(in);

        if (!in.markSupported())
        {
            Report.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }

        // The mark at the maximum limit lets reset() return to the start from any position.
        this.a.mark(Integer.MAX_VALUE);
    }

    public SeekableByteInputStream(byte[] data)
    {
        super(data);
        this.a.mark(Integer.MAX_VALUE);
    }

    /**
     * Seek to the given absolute position in the stream.
     * @param position the position (offset in bytes from the start)
     * @throws IOException if any I/O exception occurs
     */
    public final void seekTo(long position) throws IOException
    {
        long offset = position;
        // Example with c at 10: seeking to 4 resets and skips 4, while seeking to 15 skips only 5.
        // The int cast truncates offsets above Integer.MAX_VALUE.
        int l = this.c;
        if (l > offset)
        {
            this.c = 0;
            a.reset();
        }
        else
        {
            offset -= l;
        }

        g((int)offset);
    }
}
