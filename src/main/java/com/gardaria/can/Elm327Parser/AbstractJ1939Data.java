/*
 * Holds one J1939 frame that arrives as hex text, keeping both the text and its bytes, with the
 * first four bytes taken as the header and the rest as the body. Load strips spaces and needs at
 * least 8 hex digits and an even count; the two-argument form also needs a byte array of half that
 * many bytes. A bad input is reported through MultiTypeFactory.throwException and the fields are
 * left as they were. A to H read body bytes 0 to 7 as signed bytes, and AU to HU pass them through
 * Utilities.Unsigned2Int; a byte past the end reads as 0. Load must run before any getter, because
 * the getters read _dataStr and _dataBin directly.
 */
package com.gardaria.can.Elm327Parser;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import unnamed.MultiTypeFactory;

public abstract class AbstractJ1939Data implements IJ1939Data {

    protected String _dataStr;
    protected byte[] _dataBin;

    /**
     * The byte array is stored as given and is not rebuilt from the text; only its length is
     * checked against the text. Example: "18FEF100 01 02" becomes "18FEF1000102", which has 12
     * digits, so pDataBin must hold 6 bytes.
     */
    public void Load(String pData, final byte[] pDataBin) {

        pData = pData.replace(" ", "");
        if (pData.length() < 4 * 2 || pData.length() % 2 != 0
                || pData.length() / 2 != pDataBin.length) {
            MultiTypeFactory.throwException("Invalid Lenght");
            // Returning here keeps both fields unchanged, so a rejected frame never replaces
            // earlier data.
            return;
        }

        _dataStr = pData;
        _dataBin = pDataBin;
    }

    public void Load(String pData) {

        pData = pData.replace(" ", "");
        if (pData.length() < 4 * 2 || pData.length() % 2 != 0) {
            MultiTypeFactory.throwException("Invalid Lenght");
            return;
        }

        _dataStr = pData;
        // The bytes are derived from the stripped text, so the text and binary views always
        // describe the same frame.
        _dataBin = SerializeData.HexString2ByteArray(pData);
    }

    @Override
    public byte[] HeaderBinaryGet() {
        final byte[] rt = new byte[4];

        for (int i = 0; i < 4; i++) {
            rt[i] = _dataBin[i];
        }
        return rt;
    }

    @Override
    public String HeaderGet() {
        // Eight hex digits are four bytes, which is the same header span that HeaderBinaryGet
        // copies.
        return _dataStr.substring(0, 8);
    }

    @Override
    public byte[] BodyBinaryGet() {
        // Length is total minus the 4 header bytes, so a frame of exactly 4 bytes gives an empty
        // body.
        final byte[] rt = new byte[_dataBin.length - 4];

        for (int i = 4; i < _dataBin.length; i++) {
            rt[i - 4] = _dataBin[i];
        }
        return rt;
    }

    @Override
    public String BodyGet() {
        return _dataStr.substring(8);
    }

    /**
     * Body byte 0 is _dataBin[4]. A stored 0 and a missing byte both return 0, so callers cannot
     * tell the two apart.
     */
    public byte A() {
        if (_dataBin.length > 0 + 4)
            return _dataBin[0 + 4];
        else
            return 0;
    }

    public int AU() {
        if (_dataBin.length > 0 + 4)
            return Utilities.Unsigned2Int(_dataBin[0 + 4]);
        else
            return 0;
    }

    public byte B() {
        if (_dataBin.length > 1 + 4)
            return _dataBin[1 + 4];
        else
            return 0;
    }

    public int BU() {
        if (_dataBin.length > 1 + 4)
            return Utilities.Unsigned2Int(_dataBin[1 + 4]);
        else
            return 0;
    }

    public byte C() {
        if (_dataBin.length > 2 + 4)
            return _dataBin[2 + 4];
        else
            return 0;
    }

    public int CU() {
        if (_dataBin.length > 2 + 4)
            return Utilities.Unsigned2Int(_dataBin[2 + 4]);
        else
            return 0;
    }

    public byte D() {
        if (_dataBin.length > 3 + 4)
            return _dataBin[3 + 4];
        else
            return 0;
    }

    public int DU() {
        if (_dataBin.length > 3 + 4)
            return Utilities.Unsigned2Int(_dataBin[3 + 4]);
        else
            return 0;
    }

    public byte E() {
        if (_dataBin.length > 4 + 4)
            return _dataBin[4 + 4];
        else
            return 0;
    }

    public int EU() {
        if (_dataBin.length > 4 + 4)
            return Utilities.Unsigned2Int(_dataBin[4 + 4]);
        else return 0;
    }

    public byte F() {
        if (_dataBin.length > 5 + 4)
            return _dataBin[5 + 4];
        else
            return 0;
    }

    public int FU() {
        if (_dataBin.length > 5 + 4)
            return Utilities.Unsigned2Int(_dataBin[5 + 4]);
        else
            return 0;
    }

    public byte G() {
        if (_dataBin.length > 6 + 4)
            return _dataBin[6 + 4];
        else
            return 0;
    }

    public int GU() {
        if (_dataBin.length > 6 + 4)
            return Utilities.Unsigned2Int(_dataBin[6 + 4]);
        else
            return 0;
    }

    public byte H() {
        if (_dataBin.length > 7 + 4)
            return _dataBin[7 + 4];
        else
            return 0;
    }

    public int HU() {
        if (_dataBin.length > 7 + 4)
            return Utilities.Unsigned2Int(_dataBin[7 + 4]);
        else
            return 0;
    }

    /**
     * Unlike the lettered getters this has no bounds check. pIndex 0 is the first body byte, and
     * an index past the body throws ArrayIndexOutOfBoundsException.
     */
    public int GetUnsignedValue(final int pIndex) {
        return Utilities.Unsigned2Int(_dataBin[pIndex + 4]);
    }

    public String PrintBooleanTF(final boolean pValue) {
        return pValue ? "T" : "F";
    }

    public String PrintBoolean10(final boolean pValue) {
        return pValue ? "1" : "0";
    }
}
