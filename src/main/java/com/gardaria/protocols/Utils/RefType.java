/*
 * Generic mutable box so a callee can return a new value through V.
 */
package com.gardaria.protocols.Utils;

public class RefType<T> {
    public RefType(T v) { V = v; }
    public T V;
    public RefType() {}
}
