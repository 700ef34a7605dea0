/*
 * Lists the known device product families, each with a display name; current() reads the family
 * from the hardware descriptor through Platforms.info().
 */
package com.gardaria.android.libplatforms;

public enum ProductFamily {
	Unknown("Unknown"),
	XONE("X-One Android"),
    SMARTBOX("SmartBox Android"),
	ATOMO10("Atomo 10"),
	ATOMO5("Atomo 5"),
	ATOMO7("Atomo 7");

    private final String _name;

	ProductFamily(String name) {
		_name = name;
	}

	public static ProductFamily current() {
		return Platforms.info().deviceFamily;
	}

	public static boolean is(ProductFamily plat) {
		return current() == plat;
	}

	public String getName() {
        return _name;
    }
}
