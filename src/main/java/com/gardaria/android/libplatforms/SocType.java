/*
 * Lists the system-on-chip types the hardware descriptor can report; current() reads it through
 * Platforms.info().
 */
package com.gardaria.android.libplatforms;

public enum SocType {
    Unknown,
    SC20,
    SC600,
    SC200,
	SC680;

	public static SocType current() {
        return Platforms.info().socType;
    }

    public static boolean is(SocType soc) {
        return current() == soc;
    }
}
