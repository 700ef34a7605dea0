/*
 * Reads one JSON object from the reader and returns the first nextRequestWaitMillis value as a
 * LogResponse. Other fields are skipped. A missing field raises IOException, and the reader is
 * closed on every path.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse
{
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis)
    {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader reader) throws IOException
    {
        JsonReader jsonReader = new JsonReader(reader);
        try
        {
            jsonReader.beginObject();
            while (jsonReader.hasNext())
            {
                String name = jsonReader.nextName();
                if (name.equals("nextRequestWaitMillis"))
                {
                    long wait;
                    // Accepts the wait as either a JSON string or a number; a non-numeric string
                    // throws NumberFormatException.
                    if (jsonReader.peek()== JsonToken.STRING)
                    {
                        wait = Long.parseLong(jsonReader.nextString());
                    }else
                    {
                        wait = jsonReader.nextLong();
                    }
                    // Returns at the first match without reading the rest of the object; the
                    // finally block still closes the reader.
                    return new LogResponse(wait);
                }
                // Skips the whole value of any other field, including nested objects or arrays.
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally
        {
            jsonReader.close();
        }

    }

    @Override
    public final boolean equals(Object o)
    {
        if (o==this)
        {
            return true;
        }
        if ((o instanceof LogResponse))
        {
            LogResponse that = (LogResponse) o;
            if (this.nextRequestWaitMillis==that.nextRequestWaitMillis)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int millionMagicNumber=1000003;
        long val = this.nextRequestWaitMillis;
        // Folds the long into an int by XOR of its high and low halves, then XORs 1000003. For
        // example, 5 gives 5 ^ 1000003 = 1000006.
        return (int)(val^(val>>>32))^millionMagicNumber;
    }

    @Override
    public final String toString()
    {
        return "LogResponse{nextRequestWaitMillis="+this.nextRequestWaitMillis+"}";
    }

}
