package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.objects.FlagContainer;

/**
 * The type Gps device status flags.
 */
public class GPSDeviceStatusFlags extends FlagContainer {

    /**
     * Mask.
     */
    public long Mask;

    /**
     * Instantiates a new Gps device status flags.
     */
    public GPSDeviceStatusFlags() {

    }

    /**
     * Instantiates a new Gps device status flags.
     *
     * @param mask the mask
     */
    public GPSDeviceStatusFlags(long mask) {
        // The default constructor leaves Mask at 0, so every flag reads false until set.
        this.Mask = mask;
    }

    /**
     * Gets accident status.
     *
     * @return the accident status
     */
    public boolean getAccidentStatus() {
        // Tests bit 0x020000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.Accident.getValue());
    }

    /**
     * Dead reckoning has coarse calibrated status boolean.
     *
     * @return the boolean
     */
    public boolean getDeadReckoningCoarseCalibrated() {
        // Tests bit 0x0004 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.DeadReckoningCoarseCalibrated.getValue());
    }

    /**
     * Gets dead reckoning estimated fix.
     *
     * @return the dead reckoning estimated fix
     */
    public boolean getDeadReckoningEstimatedFix() {
        // Tests bit 0x0002 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.DeadReckoningEstimatedFix.getValue());
    }

    /**
     * Gets emergency status.
     *
     * @return the emergency status
     */
    public boolean getEmergencyStatus() {
        // Tests bit 0x2000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.EmergencyStatus.getValue());
    }

    /**
     * Gets engine status.
     *
     * @return the engine status
     */
    public boolean getEngineStatus() {
        // Tests bit 0x010000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.EngineStatus.getValue());
    }

    /**
     * Gets generic flag 1.
     *
     * @return the generic flag 1
     */
    public boolean getGenericFlag1() {
        // Tests bit 0x10000000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.GenericFlag1.getValue());
    }

    /**
     * Gets generic flag 2.
     *
     * @return the generic flag 2
     */
    public boolean getGenericFlag2() {
        // Tests bit 0x20000000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.GenericFlag2.getValue());
    }

    /**
     * Gets generic flag 3.
     *
     * @return the generic flag 3
     */
    public boolean getGenericFlag3() {
        // Tests bit 0x40000000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.GenericFlag3.getValue());
    }

    /**
     * Gets generic flag 4.
     *
     * @return the generic flag 4
     */
    public boolean getGenericFlag4() {
        // This bit value is 0x80000000, which is negative as an int, so it reaches hasFlag with
        // the sign bit set.
        return hasFlag(this.Mask, GPSDeviceStatuses.GenericFlag4.getValue());
    }

    /**
     * Gets gps antenna failure.
     *
     * @return true if the gps antenna failure flag is set, false otherwise
     */
    public boolean getGpsAntennaFailure() {
        // Tests bit 0x0001 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.GpsAntennaFailure.getValue());
    }

    /**
     * Gets gps not communicating.
     *
     * @return the gps not communicating
     */
    public boolean getGpsNotCommunicating() {
        // Tests bit 0x0040 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.GpsNotCommunicating.getValue());
    }

    /**
     * Gets inertial sensor move detected.
     *
     * @return inertial sensor move detected inertial sensor move detected
     */
    public boolean getInertialSensorMoveDetected() {
        // Tests bit 0x0080 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.InertialSensorMoveDetected.getValue());
    }

    /**
     * Gets main power disconnected.
     *
     * @return main power disconnected main power disconnected
     */
    public boolean getMainPowerDisconnected() {
        // Tests bit 0x040000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.MainPowerDisconnected.getValue());
    }

    /**
     * Gets meter status change.
     *
     * @return meter status change meter status change
     */
    public boolean getMeterStatusChange() {
        // Tests bit 0x1000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.MeterStatusChange.getValue());
    }

    /**
     * Gets odometer disconnected.
     *
     * @return odometer disconnected odometer disconnected
     */
    public boolean getOdometerDisconnected() {
        // Tests bit 0x0010 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.OdometerDisconnected.getValue());
    }

    /**
     * Gets odometer disconnected warning.
     *
     * @return odometer disconnected warning odometer disconnected warning
     */
    public boolean getOdometerDisconnectedWarning() {
        // Tests bit 0x0200 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.OdometerDisconnectedWarning.getValue());
    }

    /**
     * Gets odometer false pulses.
     *
     * @return odometer false pulses odometer false pulses
     */
    public boolean getOdometerFalsePulses() {
        // Tests bit 0x0020 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.OdometerFalsePulses.getValue());
    }

    /**
     * Gets odometer wrong calibration.
     *
     * @return odometer wrong calibration odometer wrong calibration
     */
    public boolean getOdometerWrongCalibration() {
        // Tests bit 0x0100 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.OdometerWrongCalibration.getValue());
    }

    /**
     * Gets server offline.
     *
     * @return server offline server offline
     */
    public boolean getServerOffline() {
        // Tests bit 0x8000 of Mask.
        return hasFlag(this.Mask, GPSDeviceStatuses.ServerOffline.getValue());
    }

    /**
     * Sets accident status.
     *
     * @param value the value
     */
    public void setAccidentStatus(boolean value) {
        // Mask is a primitive long, so setFlag's result must be stored back; every setter below
        // relies on this reassignment.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.Accident.getValue(), value);
    }

    /**
     * Sets dead reckoning coarse calibrated.
     *
     * @param value the value
     */
    public void setDeadReckoningCoarseCalibrated(boolean value) {
        // Writes bit 0x0004.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.DeadReckoningCoarseCalibrated.getValue(), value);
    }

    /**
     * Sets dead reckoning estimated fix.
     *
     * @param value the value
     */
    public void setDeadReckoningEstimatedFix(boolean value) {
        // Writes bit 0x0002.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.DeadReckoningEstimatedFix.getValue(), value);
    }

    /**
     * Sets emergency status.
     *
     * @param value the value
     */
    public void setEmergencyStatus(boolean value) {
        // Writes bit 0x2000.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.EmergencyStatus.getValue(), value);
    }

    /**
     * Sets engine status.
     *
     * @param value the value
     */
    public void setEngineStatus(boolean value) {
        // Writes bit 0x010000.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.EngineStatus.getValue(), value);
    }

    /**
     * Sets generic flag 1.
     *
     * @param value the value
     */
    public void setGenericFlag1(boolean value) {
        // Writes bit 0x10000000.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.GenericFlag1.getValue(), value);
    }

    /**
     * Sets generic flag 2.
     *
     * @param value the value
     */
    public void setGenericFlag2(boolean value) {
        // Writes bit 0x20000000.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.GenericFlag2.getValue(), value);
    }

    /**
     * Sets generic flag 3.
     *
     * @param value the value
     */
    public void setGenericFlag3(boolean value) {
        // Writes bit 0x40000000.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.GenericFlag3.getValue(), value);
    }

    /**
     * Sets generic flag 4.
     *
     * @param value the value
     */
    public void setGenericFlag4(boolean value) {
        // Writes bit 0x80000000, which is negative as an int.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.GenericFlag4.getValue(), value);
    }

    /**
     * Sets gps antenna failure.
     *
     * @param value the value
     */
    public void setGpsAntennaFailure(boolean value) {
        // Writes bit 0x0001.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.GpsAntennaFailure.getValue(), value);
    }

    /**
     * Sets gps not communicating.
     *
     * @param value the value
     */
    public void setGpsNotCommunicating(boolean value) {
        // Writes bit 0x0040.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.GpsNotCommunicating.getValue(), value);
    }

    /**
     * Sets inertial sensor move detected.
     *
     * @param value the value
     */
    public void setInertialSensorMoveDetected(boolean value) {
        // Writes bit 0x0080.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.InertialSensorMoveDetected.getValue(), value);
    }

    /**
     * Sets main power disconnected.
     *
     * @param value the value
     */
    public void setMainPowerDisconnected(boolean value) {
        // Writes bit 0x040000.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.MainPowerDisconnected.getValue(), value);
    }

    /**
     * Sets meter status change.
     *
     * @param value the value
     */
    public void setMeterStatusChange(boolean value) {
        // Writes bit 0x1000.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.MeterStatusChange.getValue(), value);
    }

    /**
     * Sets odometer disconnected.
     *
     * @param value the value
     */
    public void setOdometerDisconnected(boolean value) {
        // Writes bit 0x0010.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.OdometerDisconnected.getValue(), value);
    }

    /**
     * Sets odometer disconnected warning.
     *
     * @param value the value
     */
    public void setOdometerDisconnectedWarning(boolean value) {
        // Writes bit 0x0200.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.OdometerDisconnectedWarning.getValue(), value);
    }

    /**
     * Sets odometer false pulses.
     *
     * @param value the value
     */
    public void setOdometerFalsePulses(boolean value) {
        // Writes bit 0x0020.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.OdometerFalsePulses.getValue(), value);
    }

    /**
     * Sets odometer wrong calibration.
     *
     * @param value the value
     */
    public void setOdometerWrongCalibration(boolean value) {
        // Writes bit 0x0100.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.OdometerWrongCalibration.getValue(), value);
    }

    /**
     * Sets server offline.
     *
     * @param value the value
     */
    public void setServerOffline(boolean value) {
        // Writes bit 0x8000.
        this.Mask = setFlag(this .Mask, GPSDeviceStatuses.ServerOffline.getValue(), value);
    }
}
