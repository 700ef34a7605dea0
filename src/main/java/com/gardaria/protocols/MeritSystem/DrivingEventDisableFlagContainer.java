/*
 * Wraps an int bit mask in which each set bit turns off one kind of driving event. The named
 * getters and setters read or flip a single bit through the base class helpers, while DisableAll
 * and DisableNone overwrite the whole mask at once.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.Utils.FlagContainerInt;

public class DrivingEventDisableFlagContainer extends FlagContainerInt {
    /**
     * Each flag is a distinct power of two, so flags combine with bitwise OR; for example Braking
     * plus Crash gives 2 | 0x20 = 34.
     */
    public final static int DrivingEventDisableFlags_None = 0;
    public final static int DrivingEventDisableFlags_Acceleration = 1;
    public final static int DrivingEventDisableFlags_Braking = 2;
    public final static int DrivingEventDisableFlags_Turning = 4;
    public final static int DrivingEventDisableFlags_Swerve = 8;
    public final static int DrivingEventDisableFlags_OverSpeed = 0x10;
    public final static int DrivingEventDisableFlags_Crash = 0x20;

    public DrivingEventDisableFlagContainer() {
        _mask = DrivingEventDisableFlags_None;
    }

    /**
     * Takes a ready-made mask as it is, so a stored or received value can be rebuilt without
     * calling each setter.
     */
    public DrivingEventDisableFlagContainer(int mask) {
        _mask = mask;
    }

    public boolean AccelerationGet() {
        return FlagCheck(DrivingEventDisableFlags_Acceleration);
    }

    public void AccelerationSet(boolean value) {
        FlagSet(DrivingEventDisableFlags_Acceleration, value);
    }

    public boolean BrakingGet() {
        return FlagCheck(DrivingEventDisableFlags_Braking);
    }

    public void BrakingSet(boolean value) {
        FlagSet(DrivingEventDisableFlags_Braking, value);
    }

    public boolean CrashGet() {
        return FlagCheck(DrivingEventDisableFlags_Crash);
    }

    public void CrashSet(boolean value) {
        FlagSet(DrivingEventDisableFlags_Crash, value);
    }

    public void DisableAll() {
        // As an int, 0xFFFFFFFF is -1, so all 32 bits are set, including bits with no named flag.
        _mask =  0xFFFFFFFF;
    }

    public void DisableNone() {
        _mask = 0;
    }

    /**
     * True only when no bit is set; a mask holding any bit, named or not, returns false.
     */
    public boolean None() {
        return _mask == 0;
    }

    public boolean OverSpeedGet() {
        return FlagCheck(DrivingEventDisableFlags_OverSpeed);
    }

    public void OverSpeedSet(boolean value) {
        FlagSet(DrivingEventDisableFlags_OverSpeed, value);
    }

    public boolean SwerveGet() {
        return FlagCheck(DrivingEventDisableFlags_Swerve);
    }

    public void SwerveSet(boolean value) {
        FlagSet(DrivingEventDisableFlags_Swerve, value);
    }

    public boolean TurningGet() {
        return FlagCheck(DrivingEventDisableFlags_Turning);
    }

    public void TurningSet(boolean value) {
        FlagSet(DrivingEventDisableFlags_Turning, value);
    }
}
