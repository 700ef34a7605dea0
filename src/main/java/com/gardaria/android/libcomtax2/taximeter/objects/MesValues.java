/*
 * Wraps an int array; the no-argument constructor uses an empty array, not null.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class MesValues {
    public int[] Values;
    public MesValues() {
        this(new int[0]);
    }

    public MesValues(int[] Values) {
        this.Values = Values;
    }
}
