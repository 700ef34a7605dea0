/*
 * Mutable boolean box passed by reference. Its equals matches another RefBoolean or a Boolean with
 * the same value, and is false for null.
 */
package com.gardaria.protocols.Utils;

public class RefBoolean {
    public RefBoolean(boolean v) {V=v;}
    public boolean V;
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (obj instanceof RefBoolean)
        {
            return ((RefBoolean)obj).V == this.V;
        }
        else if (obj instanceof Boolean)
        {
            return ((Boolean)obj).booleanValue() == this.V;
        }
        return false;
    }
    public RefBoolean() {}
}
