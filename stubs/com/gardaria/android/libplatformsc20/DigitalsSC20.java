package com.gardaria.android.libplatformsc20;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the SC20 platform library's pin table (the library is built per board and is not
 * part of this project). It is what libplatforms loads on the simulated SC20 board that a run off
 * the device reports. fromID gives the kernel GPIO line of a catalogue pin ID, or null where this
 * board has no such pin.
 */
public class DigitalsSC20 {
    private static final Map<Integer, Integer> LINES = new HashMap<>();

    static {
        // outputs: GPS power, power outputs 1-3, disk busy, hub power
        for (int id = 1; id <= 6; id++) {
            LINES.put(id, 900 + id);
        }
        // inputs: pre-shutdown and inputs 1-3
        for (int id = 150; id <= 153; id++) {
            LINES.put(id, 900 + id);
        }
    }

    public static Integer fromID(int id) {
        return LINES.get(id);
    }
}
