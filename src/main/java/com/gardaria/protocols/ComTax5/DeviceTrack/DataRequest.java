/*
 * Holds the parameters of a data request: request and driver ids, taximeter id, a long bit mask of
 * DataRequestFlagsEnum options, page size and page number, and start/end ranges for dates, trip
 * ids and shift ids. The constructor fills every field with a default: driver -1, page size 100,
 * page 0, a date range from 2008 to 2060, and trip and shift ranges from 0 to -1. The inner
 * DataRequestFlags reads and writes single bits through FlagCheck and FlagSet inherited from
 * FlagContainerLong.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.protocols.Utils.FlagContainerLong;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Date;

public class DataRequest 
{
    public int RequestID;
    public String TaximeterId;
    public int DriverID;
    public DataRequestFlags RequestFlags;
    public short ResultLen;
    public int ResultPage;
    public Date FilterDateStart;
    public Date FilterDateEnd;
    public int FilterTripIdStart;
    public int FilterTripIdEnd;
    public int FilterShiftIdStart;
    public int FilterShiftIdEnd;

    public DataRequest()
    {        
        RequestID = 0;
        TaximeterId = "";
        DriverID = -1;
        // DataRequestFlags is an inner (non-static) class, so it needs an enclosing DataRequest;
        // here the implicit this provides it.
        RequestFlags = new DataRequestFlags(0);
        ResultLen = 100;
        ResultPage = 0;
        FilterDateStart = Utilities.DateTimeAndroidGet(2008, 0, 1).getTime();
        FilterDateEnd = Utilities.DateTimeAndroidGet(2060, 0, 1).getTime();
        FilterTripIdStart = 0;
        FilterTripIdEnd = -1;
        FilterShiftIdStart = 0;
        FilterShiftIdEnd = -1;
    }

    @Override
    public String toString()
    {
        // Prints shift before trip, the reverse of the field order, and formats both dates through
        // Utilities.DateTimePrint.
        return String.format("Req: %s Tax: %s Driver: %s Flags: %s Result: %s/%s Date: %s - %s Shift: %s- %s Trip: %s - %s",
            RequestID,
            this.TaximeterId,
            this.DriverID,
            this.RequestFlags.toString(),
            this.ResultLen,
            this.ResultPage,
            Utilities.DateTimePrint(this.FilterDateStart),
            Utilities.DateTimePrint(this.FilterDateEnd),
            this.FilterShiftIdStart,
            this.FilterShiftIdEnd,
            this.FilterTripIdStart,
            this.FilterTripIdEnd);
    }

    public enum DataRequestFlagsEnum
    {
        None(0),
        Shift(1),
        Trip(2),
        SortAscending(4);

        private long _value;
        DataRequestFlagsEnum(long value)
        {
            _value = value;
        }

        public long Value() 
        {
            return _value;
        }

        /**
         * Linear scan for a constant whose value equals the argument. Only single-bit values
         * match, so a combined mask such as 3 (Shift and Trip) or any unknown value falls back to
         * None.
         */
        public static DataRequestFlagsEnum Value(long value)
        {
            for (DataRequestFlagsEnum iso : DataRequestFlagsEnum.values())
            {
                if (iso.Value() == value) 
                    return iso;
            }
            return None; // default
        }
    }

    /**
     * Each named getter tests one enum bit, and each setter with a boolean changes only that bit.
     */
    public class DataRequestFlags extends FlagContainerLong
    {
        public DataRequestFlags()
        {
            this._mask = 0L;
        }

        public DataRequestFlags(long mask)
        {
            this._mask = mask;
        }

        /**
         * Compares the whole mask with 0 instead of testing a bit, so it is true only when no flag
         * at all is set.
         */
        public boolean None()
        {
            return _mask == DataRequestFlagsEnum.None.Value();
        }

        public boolean Shift()
        {
            return FlagCheck(DataRequestFlagsEnum.Shift.Value());
        }

        public void Shift(boolean flag)
        {
            FlagSet(DataRequestFlagsEnum.Shift.Value(), flag);
        }

        public boolean SortAscending()
        {
            return FlagCheck(DataRequestFlagsEnum.SortAscending.Value());
        }

        public void SortAscending(boolean flag)
        {
            FlagSet(DataRequestFlagsEnum.SortAscending.Value(), flag);
        }

        public boolean Trip()
        {
            return FlagCheck(DataRequestFlagsEnum.Trip.Value());
        }

        public void Trip(boolean flag)
        {
            FlagSet(DataRequestFlagsEnum.Trip.Value(), flag);
        }
    }
}
