/*
 * AITP controller kinds; current() reads the platform's value from Platforms.info(), and is()
 * compares against it.
 */
package com.gardaria.android.libplatforms;

public enum AitpType {
    M16,
    STM32;

    public static AitpType current() {
        return Platforms.info().aitp;
    }

    public static boolean is(AitpType other) {
        return current() == other;
    }
}
