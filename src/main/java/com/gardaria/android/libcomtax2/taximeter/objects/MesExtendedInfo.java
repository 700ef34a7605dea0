/*
 * Holds a fixed-size array of entries looked up by their Index.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class MesExtendedInfo {
    public byte MessageVer;
    public MesExtendedData[] Mes;

    public MesExtendedInfo(int MesTotalCount) {
        Mes = new MesExtendedData[MesTotalCount];
    }

    /**
     * Returns the first entry with a matching Index, or null; every slot must be filled first,
     * because a null slot is dereferenced.
     */
    public MesExtendedData GetMesByIndex(byte Index) {
        if (Mes == null) {
            return null;
        }

        for(int i = 0; i < Mes.length; i++) {
            if (Mes[i].Index == Index) {
                return Mes[i];
            }
        }

        return null;
    }
}
