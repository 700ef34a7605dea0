package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

public class GeneralInfo
{
    public String          VehicleID;
    public int             DriverID;
    public int             TaximeterStatus;
    public String          FirmwareCountryName;
    public int             TariffsCrc;
    public String          FirmwareName;
    public String          HardwareID;
}
