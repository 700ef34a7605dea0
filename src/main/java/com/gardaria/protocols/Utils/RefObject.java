/*
 * Mutable box around any object so a callee can replace it.
 */
package com.gardaria.protocols.Utils;

public class RefObject {
    public RefObject(Object v)
    {
        V = v;
    }
    public Object V;

    public RefObject() {}
}
