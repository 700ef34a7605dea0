package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;


public class TripDetail
{
    public int             TripSequentialNumber;
    /** The trip type as a digit character, e.g. '1'. */
    public char            TripType;
}
