/*
 * Named bit flags over the int mask inherited from FlagContainerInt, one enum constant per device
 * track field. Each constant holds a distinct power of two from 1 to 128, so all eight fit in the
 * low byte. Each Get/Set pair tests or changes only its own bit through FlagCheck and FlagSet, so
 * setting DriverName and Distance gives a mask of 16 + 128 = 144. NoneSet instead overwrites the
 * whole mask with 0, clearing every flag at once.
 */
package com.gardaria.protocols.ComTax5.AitpTaxService;

import com.gardaria.protocols.Utils.FlagContainerInt;

public class DeviceTrackInfoUpdateFalgContainer extends FlagContainerInt
{

    public static enum DeviceTrackInfoUpdateFalgs
    {
        None(0),
        DestinationLat(1),
        DestinationLon(2),
        CurrentAddress(4),
        TripID(8),
        DriverName(16),
        DriverSurname(32),
        AlarmStatus(64),
        Distance(128);

        private int _value;

        DeviceTrackInfoUpdateFalgs(int value)
        {
            _value = value;
        }

        public int Value( )
        {
            return _value;
        }

        /**
         * Matches the exact value only, so a single bit maps to its constant (16 gives
         * DriverName). A combined mask such as 3, or any unknown value, falls back to None.
         */
        public static DeviceTrackInfoUpdateFalgs Value(int value)
        {
            for (DeviceTrackInfoUpdateFalgs t : values()) {
                if (t.Value() == value)
                    return t;
            }
            return None;
        }
    }

    public boolean NoneGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.None.Value());
    }

    public void NoneSet()
    {
        // Assigns 0 directly rather than through FlagSet, clearing all eight flags in one step.
        _mask = DeviceTrackInfoUpdateFalgs.None.Value();
    }


    public boolean DestinationLatGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.DestinationLat.Value());
    }

    public void DestinationLatSet(boolean value)
    {
        FlagSet(DeviceTrackInfoUpdateFalgs.DestinationLat.Value(), value);
    }

    public boolean DestinationLonGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.DestinationLon.Value());
    }

    public void DestinationLonSet(boolean value)
    {
        FlagSet(DeviceTrackInfoUpdateFalgs.DestinationLon.Value(), value);
    }

    public boolean CurrentAddressGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.CurrentAddress.Value());
    }

    public void CurrentAddressSet(boolean value)
    {
        FlagSet(DeviceTrackInfoUpdateFalgs.CurrentAddress.Value(), value);
    }

    public boolean TripIDGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.TripID.Value());
    }

    public void TripIDSet(boolean value)
    {
        FlagSet(DeviceTrackInfoUpdateFalgs.TripID.Value(), value);
    }

    public boolean DriverNameGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.DriverName.Value());
    }

    public void DriverNameSet(boolean value)
    {
        FlagSet(DeviceTrackInfoUpdateFalgs.DriverName.Value(), value);

    }

    public boolean DriverSurnameGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.DriverSurname.Value());
    }

    public void DriverSurnameSet(boolean value)
    {
        FlagSet(DeviceTrackInfoUpdateFalgs.DriverSurname.Value(), value);
    }

    public boolean AlarmStatusGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.AlarmStatus.Value());
    }

    public void AlarmStatusSet(boolean value)
    {
        FlagSet(DeviceTrackInfoUpdateFalgs.AlarmStatus.Value(), value);
    }

    public boolean DistanceGet()
    {
        return FlagCheck(DeviceTrackInfoUpdateFalgs.Distance.Value());
    }

    public void DistanceSet(boolean value)
    {
        FlagSet(DeviceTrackInfoUpdateFalgs.Distance.Value(), value);
    }

}
