/*
 * Holds one full tracking sample that combines GPS position and fix quality, taximeter fare and
 * distances, device and alarm flags, shift and trip numbers, and mobile network state. It also
 * defines three byte-coded enums, for fix mode, taximeter state and data service type. Unset
 * fields have fixed defaults: both dates are built by Utilities, TripNumber starts at -1 and the
 * flag containers start at zero. MobileDataServiceSet turns a numeric network type into a
 * DataServiceType, and each enum's Value(byte) maps a code back to its constant, with a fallback
 * when nothing matches.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.android.libcomtax2.aitp.objects.AlarmFlagsContainer;
import com.gardaria.android.libcomtax2.taximeter.objects.GPSDeviceStatusFlags;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Date;

class TrackingFullData
{
    // Version
    public static final byte ObjectVersion = (byte)5;
    /**
     * Marks a sample that has no trip number.
     */
    public static final short TRIP_NUMBER_DAFAULT = (short)-1;

    public Date ClientDateTime = Utilities.DateTimeAndroidGet(2008, 0, 1).getTime();
    public FixMode GpsFix;
    public int GpsLatitude;
    public int GpsLongitude;
    public byte GpsSpeed;
    public short GpsHeading;
    public Date GpsTime = Utilities.DateTimeAndroidGet(2008, 0, 1, true).getTime();
    public int TaximeterCurrentFare;
    public TaximeterStateEnum TaximeterStatus;
    public int TaximeterTotalDistance;
    public short Weight;
    public int TaximeterTotalHiredDistance;
    public byte TaximeterSpeed;
    public byte PassengerNumber;
    public byte TariffID;
    public GPSDeviceStatusFlags DeviceStatusFlags = new GPSDeviceStatusFlags(0L);
    public AlarmFlagsContainer AlarmReason = new AlarmFlagsContainer((byte) 0);
    public byte GpsHDOP;
    public byte GpsSatellites;
    public short ShiftNumber;
    public short TripNumber = TRIP_NUMBER_DAFAULT;
    public byte MobileSignalLevel;
    public DataServiceType MobileDataService;
    public String CurrentAddress = "";
    public int DriverID = 0;

    public TrackingFullData()
    {
    }

    /**
     * Several codes share one type: 0x01 and 0x10 both give GPRS, and 0x05, 0x06 and 0x0c all give
     * EVDO. Any other code, such as 0x07, gives Unknown, and this method never sets None or WiFi.
     */
    public void MobileDataServiceSet(final int networkType)
    {
        switch (networkType)
        {
            case 0x01:
            case 0x10:
                this.MobileDataService = DataServiceType.GPRS;
                return;
            case 0x02:
                this.MobileDataService = DataServiceType.EDGE;
                return;
            case 0x03:
                this.MobileDataService = DataServiceType.UMTS;
                return;
            case 0x08:
                this.MobileDataService = DataServiceType.HSDPA;
                return;
            case 0x09:
                this.MobileDataService = DataServiceType.HSUPA;
                return;
            case 0x0a:
            case 0x0f:
                this.MobileDataService = DataServiceType.HSPA;
                return;
            case 0x0d:
                this.MobileDataService = DataServiceType.LTE;
                return;
            case 0x04:
            case 0x11:
                this.MobileDataService = DataServiceType.CDMA;
                return;
            case 0x05:
            case 0x06:
            case 0x0c:
                this.MobileDataService = DataServiceType.EVDO;
                return;
            case 0x14:
                this.MobileDataService = DataServiceType.GEN5;
                return;
            default:
                this.MobileDataService = DataServiceType.Unknown;
        }
    }

    @Override
    public String toString()
    {
        // Prints fix, latitude, longitude, speed, heading and HDOP, followed by the data service
        // with its signal level and the device flags.
        return String.format(" %s|%s|%s|%s|%s|%s - %s(%s Flags:%s)", this.GpsFix, this.GpsLatitude, this.GpsLongitude, this.GpsSpeed, this.GpsHeading, this.GpsHDOP, this.MobileDataService, this.MobileSignalLevel,this.DeviceStatusFlags);
    }

    /**
     * WiFi's (byte)128 wraps to -128, so Value((byte)-128) returns WiFi.
     */
    public enum DataServiceType
    {
        Unknown((byte) 0),
        None((byte) 1),
        GPRS((byte) 2),
        CDMA((byte) 3),
        EDGE((byte) 4),
        UMTS((byte) 5),
        HSDPA((byte) 6),
        HSUPA((byte) 7),
        HSPA((byte) 8),
        LTE((byte) 9),
        EVDO((byte) 10),
        GEN5((byte) 11),
        WiFi((byte) 128);

        private byte _value;

        DataServiceType(final byte value) {
            this._value = value;
        }

        /**
         * Searches all constants in order. An unmatched code gives Unknown, which is also the
         * match for 0, so the two cases cannot be told apart.
         */
        public static DataServiceType Value(final byte value) {
            for (final DataServiceType e : DataServiceType.values()) {
                if (e.Value() == value) {
                    return e;
                }
            }

            return DataServiceType.Unknown;
        }

        public byte Value() {
            return this._value;
        }

    }

    public enum TaximeterStateEnum
    {
        Disconnected((byte) 0),
        ForHire((byte) 1),
        Hired((byte) 2),
        Stopped((byte) 3),
        Others((byte) 4),
        Booked((byte) 10);

        private byte _value;

        TaximeterStateEnum(final byte value) {
            this._value = value;
        }

        /**
         * Codes 5 to 9 and any other unlisted byte fall back to Disconnected, which is the same
         * result as a real 0.
         */
        public static TaximeterStateEnum Value(final byte value) {
            for (final TaximeterStateEnum e : TaximeterStateEnum.values()) {
                if (e.Value() == value) {
                    return e;
                }
            }

            return TaximeterStateEnum.Disconnected;
        }

        public byte Value() {
            return this._value;
        }
    }

    public enum FixMode
    {
        NoFix((byte) 0),
        NoReceiverPresent((byte) 1),
        Fix2D((byte) 2),
        Fix3D((byte) 3);

        private byte _value;

        FixMode(final byte value) {
            this._value = value;
        }

        public static FixMode Value(final byte value) {
            for (final FixMode e : FixMode.values()) {
                if (e.Value() == value) {
                    return e;
                }
            }

            // An unmatched code falls back to NoFix, which cannot be told apart from a real 0.
            return FixMode.NoFix;
        }

        public byte Value() {
            return this._value;
        }
    }
}
