/*
 * Gives a read-only view of a tamper bitmask held in the inherited _mask. Each single-flag getter
 * tests one bit through FlagCheck. The GPS and camera helpers test a group of bits with one AND
 * against a private mask. No setters are declared here, and a new container starts at zero, which
 * NoTamper treats as no tamper.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.Utils.FlagContainerInt;

public class TamperFlagContainer extends FlagContainerInt
{
    public static final int TamperFlags_NoTamper                    = 0x0000;
    public static final int TamperFlags_OdometerDisconnected        = 0x0001;
    public static final int TamperFlags_GpsAntennaDisconnected      = 0x0002;
    public static final int TamperFlags_GpsAntennaShortCut          = 0x0004;
    public static final int TamperFlags_GpsNotCommunicating         = 0x0008;
    public static final int TamperFlags_AitpNotCommunicating        = 0x0010;
    public static final int TamperFlags_OdometerWrongCalibration    = 0x0020;
    public static final int TamperFlags_InertailSensorCalibration   = 0x0040;
    public static final int TamperFlags_OdometerDisconnectedWarning = 0x0080;

    public static final int TamperFlags_Cam1Disconnected            = 0x0100;
    public static final int TamperFlags_Cam1HighBitrate             = 0x0200;

    public static final int TamperFlags_Cam2Disconnected            = 0x0400;
    public static final int TamperFlags_Cam2HighBitrate             = 0x0800;

    /**
     * Groups the three GPS bits into 0x0002 | 0x0004 | 0x0008 = 0x000E for GpsIsTampered. The
     * odometer, inertial and AITP bits are not part of any group.
     */
    private static final int gpsTamperMask                          = TamperFlags_GpsAntennaDisconnected
                                                                    | TamperFlags_GpsAntennaShortCut
                                                                    | TamperFlags_GpsNotCommunicating;

    /**
     * The camera groups are 0x0300 for camera 1 and 0x0C00 for camera 2. Each combines that
     * camera's disconnected bit and high-bitrate bit.
     */
    private static final int cam1TamperMask                         = TamperFlags_Cam1Disconnected
                                                                    | TamperFlags_Cam1HighBitrate;

    private static final int cam2TamperMask                         = TamperFlags_Cam2Disconnected
                                                                    | TamperFlags_Cam2HighBitrate;

    public boolean AitpNotCommunicating() { return FlagCheck(TamperFlags_AitpNotCommunicating); }

    public boolean Cam1Disconnected() { return FlagCheck(TamperFlags_Cam1Disconnected); }
    public boolean Cam1HighBitrate() { return FlagCheck(TamperFlags_Cam1HighBitrate); }
    /**
     * True if either camera-1 bit is set. For example, a mask of 0x0201 gives 0x0201 & 0x0300 =
     * 0x0200, so this is true even though Cam1Disconnected is false.
     */
    public boolean Cam1IsTampered() { return (_mask & cam1TamperMask) != 0; }

    public boolean Cam2Disconnected() { return FlagCheck(TamperFlags_Cam2Disconnected); }
    public boolean Cam2HighBitrate() { return FlagCheck(TamperFlags_Cam2HighBitrate); }
    public boolean Cam2IsTampered() { return (_mask & cam2TamperMask) != 0; }

    public boolean GpsAntennaDisconnected() { return FlagCheck(TamperFlags_GpsAntennaDisconnected); }

    public boolean GpsAntennaShortCut() { return FlagCheck(TamperFlags_GpsAntennaShortCut); }

    /**
     * Any one of the three GPS bits makes this true. A mask holding only OdometerDisconnected
     * (0x0001) gives 0x0001 & 0x000E = 0, so it returns false.
     */
    public boolean GpsIsTampered() { return (_mask & gpsTamperMask) != 0; }

    public boolean GpsNotCommunicating() { return FlagCheck(TamperFlags_GpsNotCommunicating); }

    public boolean InertailSensorCalibration() { return FlagCheck(TamperFlags_InertailSensorCalibration); }

    /**
     * Compares the whole mask with zero. Any set bit makes this false, including
     * OdometerDisconnectedWarning or a bit not named in this class.
     */
    public boolean NoTamper() { return _mask == TamperFlags_NoTamper; }

    public boolean OdometerDisconnected() { return FlagCheck(TamperFlags_OdometerDisconnected); }

    public boolean OdometerDisconnectedWarning() { return FlagCheck(TamperFlags_OdometerDisconnectedWarning); }

    public boolean OdometerWrongCalibration() { return FlagCheck(TamperFlags_OdometerWrongCalibration); }

    public TamperFlagContainer()
    {
        _mask = TamperFlags_NoTamper;
    }
}
