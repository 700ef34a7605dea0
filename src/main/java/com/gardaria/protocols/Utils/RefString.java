/*
 * Mutable box around a String so a callee can replace it.
 */
package com.gardaria.protocols.Utils;

public class RefString {
    public RefString(String v) {V=v;}
    public String V;
    public RefString() {}
}
