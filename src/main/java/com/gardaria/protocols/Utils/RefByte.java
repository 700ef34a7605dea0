/*
 * Mutable byte box passed by reference. Its equals matches another RefByte or a Byte holding the
 * same value, and is false for null.
 */
package com.gardaria.protocols.Utils;

public class RefByte {
    public RefByte(byte v) {V=v;}
    public byte V;
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (obj instanceof RefByte)
        {
            return ((RefByte)obj).V == this.V;
        }
        else if (obj instanceof Byte)
        {
            return ((Byte)obj).byteValue() == this.V;
        }
        return false;
    }
    public RefByte() {}
}
