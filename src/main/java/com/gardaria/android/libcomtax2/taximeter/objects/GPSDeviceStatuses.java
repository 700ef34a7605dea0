package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * The enum Gps device statuses.
 */
public enum GPSDeviceStatuses {

    /**
     * Gps antenna failure gps device statuses.
     */
    GpsAntennaFailure(0x0001),
    /**
     * Dead reckoning estimated fix gps device statuses.
     */
    DeadReckoningEstimatedFix(0x0002),
    /**
     * Dead reckoning coarse calibrated gps device statuses.
     */
    DeadReckoningCoarseCalibrated(0x0004),
    /**
     * Dead reckoning fine calibrated gps device statuses.
     */
    DeadReckoningFineCalibrated(0x0008),
    /**
     * Odometer disconnected gps device statuses.
     */
    OdometerDisconnected(0x0010),
    /**
     * Odometer false pulses gps device statuses.
     */
    OdometerFalsePulses(0x0020),
    /**
     * Gps not communicating gps device statuses.
     */
    GpsNotCommunicating(0x0040),
    /**
     * Inertial sensor move detected gps device statuses.
     */
    InertialSensorMoveDetected(0x0080),
    /**
     * Odometer wrong calibration gps device statuses.
     */
    OdometerWrongCalibration(0x0100),
    /**
     * Odometer disconnected warning gps device statuses.
     */
    OdometerDisconnectedWarning(0x0200),
    /**
     * Meter status change gps device statuses.
     */
    MeterStatusChange(0x1000),
    /**
     * Emergency status gps device statuses.
     */
    EmergencyStatus(0x2000),
    /**
     * Server offline gps device statuses.
     */
    ServerOffline(0x8000),
    /**
     * Engine status gps device statuses.
     */
    EngineStatus(0x010000),
    /**
     * Accident gps device statuses.
     */
    Accident(0x020000),
    /**
     * Main power disconnected gps device statuses.
     */
    MainPowerDisconnected(0x040000),
    /**
     * Generic flag 1 gps device statuses.
     */
    GenericFlag1(0x10000000),
    /**
     * Generic flag 2 gps device statuses.
     */
    GenericFlag2(0x20000000),
    /**
     * Generic flag 3 gps device statuses.
     */
    GenericFlag3(0x40000000),
    /**
     * Generic flag 4 gps device statuses.
     */
    GenericFlag4(0x80000000);

    /**
     * Each constant holds exactly one bit; 0x0400, 0x0800 and 0x4000 are not assigned.
     * GenericFlag4 holds 0x80000000, so its int value is negative.
     */
    private int _value;

    GPSDeviceStatuses(int value) {
        this._value = value;
    }

    /**
     * Gets value.
     *
     * @param value the value
     * @return the value
     */
    public static GPSDeviceStatuses getValue(int value) {
        // Only an exact single-bit match is found. A combined mask such as 0x0003 returns null,
        // even though it contains two known flags.
        for (GPSDeviceStatuses statuses : GPSDeviceStatuses.values()) {
            if (statuses.getValue() == value) {
                return statuses;
            }
        }
        // Callers receive null, not an exception, for unknown values.
        return null;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return this._value;
    }
}
