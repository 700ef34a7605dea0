/*
 * Holds a five-slot array of key assignments. Slots start null, and the setter replaces the array
 * reference itself.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class KeyMapping {

    private KeyMappings _keyMappings[] = new KeyMappings[5];

    public KeyMappings[] getKeyMappingValues() {
        return this._keyMappings;
    }

    public void setKeyMappingValues(KeyMappings[] keyMappings) {
        this._keyMappings = keyMappings;
    }

}
