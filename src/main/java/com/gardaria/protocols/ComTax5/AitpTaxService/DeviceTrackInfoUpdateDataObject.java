/*
 * Holds device track values next to an UpdateFlags set whose flags share the field names, one flag
 * per field.
 */
package com.gardaria.protocols.ComTax5.AitpTaxService;

public class DeviceTrackInfoUpdateDataObject
{
    public byte AlarmStatus;
    public String CurrentAddress;
    public int DestinationLat;
    public int DestinationLon;
    public int Distance;
    public String DriverName;
    public String DriverSurname;
    public long TripID;
    public DeviceTrackInfoUpdateFalgContainer UpdateFlags = new DeviceTrackInfoUpdateFalgContainer();
}
