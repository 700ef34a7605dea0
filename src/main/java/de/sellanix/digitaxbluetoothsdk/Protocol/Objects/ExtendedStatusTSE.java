package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

import java.util.Date;

public class ExtendedStatusTSE
{
    public int             ShiftNumber;
    public int             DriverNumber;
    public Date            TaximeterLocalTime;
    public double          TotalFareAmountGross;
    public double          TotalExtrasAmountGross;
    public double          TotalDistance;
    public double          TotalDistanceService;
}
