/*
 * Keeps a copy of the first two bytes of the given array, the version at index 0 and the
 * sub-version at index 1, and formats them as signed numbers, e.g. {1, 5} gives "1.5".
 */
package com.gardaria.protocols.Printer;

public class PrinterVersion
{
    private byte[] rawData = new byte[2];



    public PrinterVersion(byte[] version)
    {
        rawData[0] = version[0];
        rawData[1] = version[1];
    }



    /** @noinspection unused*/
    public byte SubVersionGet()
    {
        return rawData[1];
    }


    public byte VersionGet()
    {
        return rawData[0];
    }



    @Override
    public String toString()
    {
        return (VersionGet() + "." + SubVersionGet());
    }
}
