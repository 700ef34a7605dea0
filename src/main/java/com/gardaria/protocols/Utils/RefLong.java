/*
 * Mutable long box passed by reference. Its equals matches another RefLong or a Long holding the
 * same value, and is false for null.
 */
package com.gardaria.protocols.Utils;

public class RefLong {
    public RefLong(long v) {V=v;}
    public long V;
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (obj instanceof RefLong)
        {
            return ((RefLong)obj).V == this.V;
        }
        else if (obj instanceof Long)
        {
            return ((Long)obj).longValue() == this.V;
        }
        return false;
    }
    public RefLong() {}
}
