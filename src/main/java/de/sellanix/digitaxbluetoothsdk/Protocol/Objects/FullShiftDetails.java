package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

import java.util.Date;

public class FullShiftDetails
{
    public int             ShiftConsecutiveNumber;
    public int             DriverID;
    public Date            ShiftEndDate;
}
