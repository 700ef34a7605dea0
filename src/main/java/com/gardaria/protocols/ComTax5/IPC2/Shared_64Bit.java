/*
 * Eight-byte shared variable that forwards to the 64-bit methods of SharedVariable. Its date
 * variants convert through Utilities before writing and after reading, so the mapping holds the
 * converted form.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.RefLong;
import com.gardaria.protocols.Utils.Utilities;

class Shared_64Bit extends SharedVariable
{
    public boolean Read(RefLong value)
    {
        return ReadInt64(value);
    }

    public boolean ReadMutex(RefLong value)
    {
        return ReadInt64Mutex(value);
    }

    public boolean ReadMutexDateTime(RefLong value)
    {
        value.V = 0;

        boolean result = ReadInt64Mutex(value);
        // The conversion runs even after a failed read, and then its input is 0.
        value.V = Utilities.DateTimeDotNet2Android(value.V);

        return result;
    }

    public boolean Write(long value, RefBoolean changed)
    {
        return WriteInt64(value, changed);
    }

    public boolean WriteMutex(long value)
    {
        return WriteInt64Mutex(value);
    }

    public boolean WriteMutexDateTime(long dateTime)
    {
        // Read and ReadMutex return this stored form unconverted.
        long dt = Utilities.DateTimeAndroid2DotNet(dateTime);

        return WriteInt64Mutex(dt);
    }

    public Shared_64Bit(String name, boolean enableListener)
    {
        // The two-argument form is always writable.
        Init(name, 8, enableListener, true);
    }

    public Shared_64Bit(String name, boolean enableListener, boolean canWrite)
    {
        Init(name, 8, enableListener, canWrite);
    }
}
