/*
 * Holds the payload of one OBD response for a PID with a fixed expected byte count. Init sets the
 * PID and length, and optionally the raw bytes. Load then parses hex text of exactly twice that
 * many digits, while RawDataSet accepts a byte array of that length. A to E read payload bytes 0
 * to 4 signed, AU to EU go through Utilities.Unsigned2Int, and any byte past the end reads as 0.
 */
package com.gardaria.can.Elm327Parser;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import unnamed.MultiTypeFactory;

public abstract class AbstractOBDData implements IOBDData {

    private int _length;
    private byte[] _rawData;
    private byte _pID;

    public void Init(final byte pPID, final int pLength) {
        _pID = pPID;
        _length = pLength;
    }

    /**
     * The cast keeps only the low 8 bits, so 0x120 is stored as 0x20.
     */
    public void Init(final int pPID, final int pLength) {
        _pID = (byte) pPID;
        _length = pLength;
    }

    public void Init(final byte pPID, final int pLength, final byte[] pRawData) {
        _pID = pPID;
        _length = pLength;
        // This overload does not check the array length; IsValid compares it with _length
        // afterwards.
        _rawData = pRawData;
    }

    @Override
    public byte PIDGet() {
        return _pID;
    }

    public byte[] RawDataGet() {
        return _rawData;
    }

    public boolean IsValid() {
        return _rawData.length == _length;
    }

    @Override
    public void Load(final String pData) throws Exception {

        try {

            // No spaces are stripped here, unlike the J1939 loader. With _length 4, only an
            // 8-digit string passes, and a 7-digit string fails the odd-length test.
            if (pData.length() % 2 == 1 || pData.length() / 2 != _length) {
                throw new Exception("The provided data is not valid");
            }

            _rawData = new byte[_length];
            _rawData = SerializeData.HexString2ByteArray(pData);

        }catch (Exception e){
            // On any failure the data becomes an empty array, so the getters return 0 instead of
            // stale bytes, and the exception is then rethrown.
            _rawData = new byte[0];
           throw e;
        }
    }

    public void RawDataSet(final byte[] pRawData) {
        // A wrong length is reported and the earlier data is kept.
        if (pRawData.length != _length) {
            MultiTypeFactory.throwException("The provided raw-data is not valid");
            return;
        }

        _rawData = pRawData;
    }

    public int AU() {
        if (_rawData.length > 0)
            return Utilities.Unsigned2Int(_rawData[0]);
        else
            return 0;
    }

    public byte A() {
        if (_rawData.length > 0)
            return _rawData[0];
        else
            return 0;
    }

    public int BU() {
        if (_rawData.length > 1)
            return Utilities.Unsigned2Int(_rawData[1]);
        else
            return 0;
    }

    public byte B() {
        if (_rawData.length > 1)
            return _rawData[1];
        else
            return 0;
    }

    public int CU() {
        if (_rawData.length > 2)
            return Utilities.Unsigned2Int(_rawData[2]);
        else
            return 0;
    }

    public byte C() {
        if (_rawData.length > 2)
            return _rawData[2];
        else
            return 0;
    }

    public int DU() {
        if (_rawData.length > 3)
            return Utilities.Unsigned2Int(_rawData[3]);
        else
            return 0;
    }

    public byte D() {
        if (_rawData.length > 3)
            return _rawData[3];
        else
            return 0;
    }

    public int EU() {
        if (_rawData.length > 4)
            return Utilities.Unsigned2Int(_rawData[4]);
        else
            return 0;
    }

    public byte E() {
        if (_rawData.length > 4)
            return _rawData[4];
        else
            return 0;
    }
}
