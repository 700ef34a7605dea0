package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

import java.util.Date;

public class AskForOldTripsShiftsCommand
{
    public Date            FromDate;
    public int             MaxRecordToTransmit;
    public int             RecordSequentialNumber;
    public boolean         QuickSearch;
}
