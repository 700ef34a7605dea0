/*
 * Declares a pair of methods that produce a byte array and accept one.
 */
package com.gardaria.android.libutility.io;

public interface Serializable {
    void deserialize(byte[] data);
    byte[] serialize();
}
