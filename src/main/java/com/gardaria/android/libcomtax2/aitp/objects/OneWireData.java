/*
 * Pairs a result code, decoded through OneWireOperationResults, with the ROM code and data arrays
 * as they were passed; the result is null when the code is unlisted.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public class OneWireData
{
    public OneWireOperationResults result;
    public byte[] romCode;
    public byte[] data;

    public OneWireData(byte result_code, byte[] rom_code, byte[] data)
    {
        this.result = OneWireOperationResults.getValue(result_code);
        this.romCode = rom_code;
        this.data = data;
    }
}
