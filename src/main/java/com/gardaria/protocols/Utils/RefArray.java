/*
 * Mutable box around a byte array so a callee can replace it.
 */
package com.gardaria.protocols.Utils;

public class RefArray {
    public byte[] V;
    public RefArray(byte[] v)
    {
        V = v;
    }
    public RefArray() {}
}
