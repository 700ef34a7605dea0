/*
 * Capabilities checked by HardwareDescriptor.hasFeature; a constant without a case there yields
 * false.
 */
package com.gardaria.android.libplatforms;

public enum Features {
    HardwareKeys,
    DeadReckoning,
    AntiTamper,
}
