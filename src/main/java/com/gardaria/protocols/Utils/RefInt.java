/*
 * Mutable int box passed by reference. Its equals matches another RefInt or an Integer holding the
 * same value, and is false for null.
 */
package com.gardaria.protocols.Utils;

public class RefInt {
    public RefInt(int v) {V=v;}
    public int V;
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (obj instanceof RefInt)
        {
            return ((RefInt)obj).V == this.V;
        }
        else if (obj instanceof Integer)
        {
            return ((Integer)obj).intValue() == this.V;
        }
        return false;
    }
    public RefInt() {}
}
