package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

import java.util.Date;

public class TripDetailExtended
{
    public byte            ObjectVersion;
    public String          VehicleID;
    public int             DriverID;
    public int             TripSequentialNumber;
    /** The trip type as a digit character, e.g. '4'. */
    public char            TripType;
    /** The payment type as a digit character, e.g. '3'. */
    public char            PaymentType;
    public Date            StartTime;
    public Date            EndTime;
    public double          TotalFareAmount;
    public double          ExtraAmount;
    public double          Tips;
    public double          VATRate;
    public double          VATAmount;
    public int             WaitingTime;
    public float           TotalDistance;
    public float           HiredDistance;
}
