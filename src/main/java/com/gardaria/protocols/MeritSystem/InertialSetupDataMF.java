/*
 * Adapts InertialSetupData to the IPC serializable interface. It parses an incoming buffer from
 * offset 0 and builds exact-length output from a per-instance scratch buffer.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.ComTax5.IPC.IIPCSerializableObject;
import com.gardaria.protocols.Utils.RefArray;
import com.gardaria.protocols.Utils.RefInt;

class InertialSetupDataMF implements IIPCSerializableObject {

    /**
     * scratch buffer for serialization
     */
    byte[] _buff = new byte[1024];
    /**
     * the setup data stored/displayed
     */
    InertialSetupData Setup = new InertialSetupData();

    public InertialSetupDataMF() {}

    // deserialize
    @Override
    public boolean DeSerialize(byte[] buff) {
        RefInt r = new RefInt(0);
        try {
            // Truncated input makes the parser throw IllegalArgumentException, reported here as
            // false; other exceptions propagate.
            Setup.DeSerialize(buff, r);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    // buffer length calc
    @Override
    public int BuffLenGet() {
        return 0;
    }

    // serialize
    @Override
    public boolean Serialize(RefArray res) {
        RefInt r = new RefInt(0);
        // The record must fit in the 1024-byte scratch buffer; r.V ends as the written length and
        // sizes the copy.
        Setup.Serialize(_buff, r);
        res.V = new byte[r.V];
        System.arraycopy(_buff, 0, res.V, 0, res.V.length);
        return true;
    }

    public InertialSetupData SetupGet() {
        return Setup;
    }

    public boolean Serialize(byte[] arr) {
        RefInt r = new RefInt(0);
        // Writes from offset 0 of the caller's array, which must be large enough.
        Setup.Serialize(arr, r);
        return true;
    }
}
