/*
 * Unchecked exception raised when platform detection or the platform implementation lookup fails.
 */
package com.gardaria.android.libplatforms;

public class UnsupportedPlatformException extends RuntimeException {
	public UnsupportedPlatformException(String message) {
		super(message);
	}
}
