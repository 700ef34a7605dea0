/*
 * Plain holder for a device's firmware identity; both string fields start empty rather than null.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class FwProgInfo {


    public byte DeviceTypeID;
    public int ReferenceNumber;
    public String DeviceName = "";
    public byte DeviceFamily;
    public short FwCrc;
    public int ProcessorType;
    public String CountryName = "";

}
