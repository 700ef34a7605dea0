/*
 * Carries a list of DrivingStyleStatistics records over IPC behind a two-byte header that holds a
 * version and a record count. DeSerialize resizes the list to the received count and lets each
 * record read itself from a shared running offset. Serialize writes the header and then each
 * record in the same way.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.ComTax5.IPC.IIPCSerializableObject;
import com.gardaria.protocols.Utils.RefArray;
import com.gardaria.protocols.Utils.RefInt;

import java.util.ArrayList;
import java.util.List;

final class DrivingStyleStatisticsData implements IIPCSerializableObject {

    public List<DrivingStyleStatistics> Statistics = new ArrayList<>(10);
    /**
     * The staging buffer fits the 2-byte header plus 21 records of 24 bytes (2 + 21 × 24 = 506).
     */
    final static int STATISTICS_MAP_SIZE = 512;
    private byte[] _buff = new byte[STATISTICS_MAP_SIZE];

    public int BuffLenGet() {
        return 0;
    }

    public boolean DeSerialize(byte[] buff) {

        RefInt offsetFef = new RefInt(0);
        int offset = offsetFef.V;

        int version = buff[offset++];
        // The count is a signed byte, so values of 128 or more read as negative and leave the list
        // empty.
        int eventStatCount = buff[offset++];

        offsetFef.V = offset;

        // Existing record objects are reused, and only the surplus is removed or the shortfall
        // added, so a count of zero or more leaves exactly that many entries.
        while (Statistics.size() > eventStatCount)
            Statistics.remove(Statistics.size() - 1);
        while (Statistics.size() < eventStatCount)
            Statistics.add(new DrivingStyleStatistics());
        for (int i = 0; i < eventStatCount; ++i)
            Statistics.get(i).DeSerialize(buff, offsetFef);

        return true;
    }

    public DrivingStyleStatistics EventStatistics(){
        if(Statistics == null || Statistics.size() == 0) return null;

        return Statistics.get(0);
    }

    public boolean Serialize(RefArray buffRef) {

        RefInt offsetFef = new RefInt(0);
        int offset = offsetFef.V;

        int version = 3;
        _buff[offset++] = (byte)version;
        _buff[offset++] = (byte)((Statistics != null) ? Statistics.size() : 0);

        offsetFef.V = offset;

        for (int i = 0; i < Statistics.size(); i++)
            Statistics.get(i).Serialize(_buff, offsetFef);

        offset = offsetFef.V;

        // Copies only the bytes actually written, for example 2 + 24 = 26 for one record, so the
        // result is not padded to 512.
        byte[] n = new byte[offset];
        buffRef.V = n;

        System.arraycopy(_buff, 0, n, 0, n.length);

        return true;
    }

    /**
     * Writes straight into the caller's array, which must hold 2 bytes plus 24 bytes per record.
     * Unlike the RefArray overload, it does not report the written length.
     */
    public boolean Serialize(byte[] buff){
        RefInt offsetFef = new RefInt(0);
        int offset = offsetFef.V;

        int version = 3;
        buff[offset++] = (byte)version;
        buff[offset++] = (byte)((Statistics != null) ? Statistics.size() : 0);

        offsetFef.V = offset;

        for (int i = 0; i < Statistics.size(); i++)
            Statistics.get(i).Serialize(buff, offsetFef);

        return true;
    }
}
