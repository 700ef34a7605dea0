/*
 * One-byte shared variable that forwards to the byte methods of SharedVariable, with boolean
 * overloads stored as single bytes.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.RefByte;

class Shared_8Bit extends SharedVariable
{
    public Shared_8Bit(String name, boolean enableListener)
    {
        Init(name, 1, enableListener, true);
    }

    public Shared_8Bit(String name, boolean enableListener, boolean canWrite)
    {
        Init(name, 1, enableListener, canWrite);
    }

    public boolean Read(RefByte value)
    {
        return ReadByte(value);
    }

    public boolean ReadMutex(RefByte value)
    {
        return ReadByteMutex(value);
    }

    public boolean ReadMutex(RefBoolean trueFalse)
    {
        RefByte bb = new RefByte((byte) 0);
        boolean result = ReadByteMutex(bb);

        // Any nonzero byte reads as true; for example, a stored 2 gives true.
        trueFalse.V = (bb.V != 0);
        return result;
    }

    public boolean Write(byte value, RefBoolean changed)
    {
        return WriteByte(value, changed);
    }

    public boolean WriteMutex(byte value)
    {
        return WriteByteMutex(value);
    }

    public boolean WriteMutex(boolean trueFalse)
    {
        // Writes 1 or 0, so writing true over a stored 2 counts as a change and pulses the event.
        return WriteByteMutex(trueFalse ? (byte) 1 : (byte) 0);
    }
}
