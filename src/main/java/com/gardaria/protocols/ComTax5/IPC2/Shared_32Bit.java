/*
 * Four-byte shared variable: fixes the size at 4 and forwards to the 32-bit read and write methods
 * of SharedVariable. The Mutex variants lock, and the plain ones do not.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.RefInt;

class Shared_32Bit extends SharedVariable
{
    public Shared_32Bit(String name, boolean enableListener)
    {
        // The two-argument form is always writable.
        Init(name, 4, enableListener, true);
    }

    public Shared_32Bit(String name, boolean enableListener, boolean canWrite)
    {
        Init(name, 4, enableListener, canWrite);
    }

    public boolean Read(RefInt value)
    {
        return ReadInt32(value);
    }

    public boolean ReadMutex(RefInt value)
    {
        return ReadInt32Mutex(value);
    }

    public boolean Write(int value, RefBoolean changed)
    {
        return WriteInt32(value, changed);
    }

    public boolean WriteMutex(int value)
    {
        return WriteInt32Mutex(value);
    }
}
