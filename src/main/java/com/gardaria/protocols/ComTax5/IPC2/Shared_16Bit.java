/*
 * Two-byte shared variable: fixes the size at 2 and forwards to the 16-bit read and write methods
 * of SharedVariable. The Mutex variants lock, and the plain ones do not.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.RefShort;

class Shared_16Bit extends SharedVariable
{
    public boolean Read(RefShort value)
    {
        return ReadInt16(value);
    }

    public boolean ReadMutex(RefShort value)
    {
        return ReadInt16Mutex(value);
    }

    public boolean Write(short value, RefBoolean changed)
    {
        return WriteInt16(value, changed);
    }

    public boolean WriteMutex(short value)
    {
        return WriteInt16Mutex(value);
    }

    public Shared_16Bit(String name, boolean enableListener)
    {
        // The two-argument form is always writable.
        Init(name, 2, enableListener, true);
    }

    public Shared_16Bit(String name, boolean enableListener, boolean canWrite)
    {
        Init(name, 2, enableListener, canWrite);
    }
}
