/*
 * Exposes one InertialSample through the IPC serializable interface, with a reported length of 40
 * bytes that matches the sample's record size.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.ComTax5.IPC.IIPCSerializableObject;
import com.gardaria.protocols.Utils.RefArray;

class InertialSampleData implements IIPCSerializableObject {

    public static final int SAMPLE_MAP_SIZE = 64;
    InertialSample Samp = new InertialSample();

    public int BuffLenGet() {
        return 40;
    }

    public boolean DeSerialize(byte[] buff) {
        Samp.DeSerialize(buff);
        return true;
    }

    public InertialSample SampGet() {
        return Samp;
    }

    /**
     * Writes into the array already held by buffRef instead of allocating one, so the caller must
     * first place a buffer of at least 40 bytes there.
     */
    public boolean Serialize(RefArray buffRef) {
        Samp.Serialize(buffRef.V);
        return true;
    }

    public boolean Serialize(byte[] buff) {
        Samp.Serialize(buff);
        return true;
    }
}
