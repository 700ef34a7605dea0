package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

import java.util.Date;

public class OpenedShiftDetails
{
    public int             ShiftConsecutiveNumber;
    public int             DriverID;
    public Date            ShiftStartDate;
}
