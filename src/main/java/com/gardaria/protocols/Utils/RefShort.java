/*
 * Mutable short box passed by reference. Its equals matches another RefShort or a Short holding
 * the same value, and is false for null.
 */
package com.gardaria.protocols.Utils;

public class RefShort {
    public RefShort(short v) {V=v;}
    public short V;
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (obj instanceof RefShort)
        {
            return ((RefShort)obj).V == this.V;
        }
        else if (obj instanceof Short)
        {
            return ((Short)obj).shortValue() == this.V;
        }
        return false;
    }
    public RefShort() {}
}
