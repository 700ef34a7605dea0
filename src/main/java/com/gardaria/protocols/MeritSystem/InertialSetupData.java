/*
 * Holds the inertial thresholds for acceleration, braking, turning, swerve, over-speed and crash,
 * together with two warning-scale arrays, a description and a disable-flag mask, and converts them
 * to and from one byte layout. DeSerialize reads that layout from index.V and checks each
 * segment's length before reading it. Serialize writes the same layout back. Both leave index.V
 * just past the last byte. The scale arrays and the description start null, so DeSerialize must
 * run, or those fields must be assigned, before Serialize or SetOverSpeedData.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;

/**
 * Inertial setup data used for driving events and over speed detection
 */
public class InertialSetupData {

    // acceleration
    public short AccelerationThresholdHighGet() {
        return _AccelerationThresholdHigh;
    }

    public short AccelerationThresholdLowGet() {
        return _AccelerationThresholdLow;
    }

    public short AccelerationThresholdTimeGet() {
        return _AccelerationThresholdTime;
    }

    // braking
    public short BrakingThresholdHighGet() {
        return _BrakingThresholdHigh;
    }

    public short BrakingThresholdLowGet() {
        return _BrakingThresholdLow;
    }

    public short BrakingThresholdTimeGet() {
        return _BrakingThresholdTime;
    }

    // crash
    public short CrashThresholdGet() {
        return _CrashThreshold;
    }

    short _OverSpeedThresholdHigh;
    short _OverSpeedThresholdLow;
    short _OverSpeedThresholdTime;

    /// overspeed
    public short OverSpeedThresholdHighGet() {
        return _OverSpeedThresholdHigh;
    }

    public short OverSpeedThresholdLowGet() {
        return _OverSpeedThresholdLow;
    }

    public short OverSpeedThresholdTimeGet() {
        return _OverSpeedThresholdTime;
    }

    public short SwerveThresholdTimeGet() {
        return _SwerveThresholdTime;
    }

    public short SwerveThresholdValueGet() {
        return _SwerveThresholdValue;
    }

    // deserialize
    public void DeSerialize(byte[] arr, RefInt index) {
        // The fixed head is 25 bytes: a version short, then eleven threshold shorts, then a count
        // byte for the warning scale. The eleven shorts are time, low, high for acceleration,
        // braking and turning, then time and value for swerve.
        int curIndex = index.V;
        requireBytes(arr, curIndex, 25);
        // The version is not stored; it only decides whether a crash threshold follows at the end.
        int version = SerializeData.ShortDeSer(arr, curIndex);
        _AccelerationThresholdTime = SerializeData.ShortDeSer(arr, curIndex + 2);
        _AccelerationThresholdLow = SerializeData.ShortDeSer(arr, curIndex + 4);
        _AccelerationThresholdHigh = SerializeData.ShortDeSer(arr, curIndex + 6);
        _BrakingThresholdTime = SerializeData.ShortDeSer(arr, curIndex + 8);
        _BrakingThresholdLow = SerializeData.ShortDeSer(arr, curIndex + 10);
        _BrakingThresholdHigh = SerializeData.ShortDeSer(arr, curIndex + 12);
        _TurningThresholdTime = SerializeData.ShortDeSer(arr, curIndex + 14);
        _TurningThresholdLow = SerializeData.ShortDeSer(arr, curIndex + 16);
        _TurningThresholdHigh = SerializeData.ShortDeSer(arr, curIndex + 18);
        _SwerveThresholdTime = SerializeData.ShortDeSer(arr, curIndex + 20);
        _SwerveThresholdValue = SerializeData.ShortDeSer(arr, curIndex + 22);
        // Masking with 0xFF gives a count of 0 to 255; a count of 0 yields an empty array and the
        // loop is skipped.
        _WarningScale = new int[arr[curIndex + 24] & 0xFF];
        curIndex += 25;
        // The extra 1 covers the description length byte read straight after the scale entries.
        requireBytes(arr, curIndex, _WarningScale.length + 1);
        for (int i = 0; i < _WarningScale.length; i++, curIndex++) {
            // Entries are not masked, so bytes 0x80 to 0xFF become negative ints from -128 to -1.
            _WarningScale[i] = arr[curIndex];
        }
        int strLen = arr[curIndex++] & 0xFF;
        // The extra 7 covers the over-speed time, low and high shorts and the over-speed scale
        // count byte.
        requireBytes(arr, curIndex, strLen + 7);
        _ParameterSetDescription = new String(arr, curIndex, strLen, StandardCharsets.US_ASCII);
        // US-ASCII decoding yields one char per byte, so this advances by strLen.
        curIndex += _ParameterSetDescription.length();
        _OverSpeedThresholdTime = SerializeData.ShortDeSer(arr, curIndex);
        _OverSpeedThresholdLow = SerializeData.ShortDeSer(arr, curIndex + 2);
        _OverSpeedThresholdHigh = SerializeData.ShortDeSer(arr, curIndex + 4);
        _WarningScaleOverSpeed = new int[arr[curIndex + 6] & 0xFF];
        curIndex += 7;
        // The extra 4 covers the disable-flag mask int that follows the over-speed scale.
        requireBytes(arr, curIndex, _WarningScaleOverSpeed.length + 4);
        for (int i = 0; i < _WarningScaleOverSpeed.length; i++, curIndex++) {
            _WarningScaleOverSpeed[i] = arr[curIndex];
        }
        _DisableFlags.MaskSet(SerializeData.IntDeSer(arr, curIndex));
        curIndex += 4;
        // Version 1 data has no crash field, so _CrashThreshold keeps its previous value, which is
        // 0 on a fresh instance.
        if (version >= 2) {
            requireBytes(arr, curIndex, 2);
            _CrashThreshold = SerializeData.ShortDeSer(arr, curIndex);
            curIndex += 2;
        }
        // index.V is only updated on success. If a length check throws, fields assigned before it
        // keep their new values.
        index.V = curIndex;
    }

    /**
     * The check compares offset against arr.length - count rather than computing offset + count,
     * so large counts cannot overflow. For example, with length 30, offset 25 and count 6, 25 > 24
     * throws.
     */
    private static void requireBytes(byte[] arr, int offset, int count) {
        if (arr == null || offset < 0 || count < 0 || offset > arr.length - count)
            throw new IllegalArgumentException("inertial setup data truncated");
    }

    // flags
    DrivingEventDisableFlagContainer _DisableFlags = new DrivingEventDisableFlagContainer();

    /**
     * DeSerialize updates this instance through MaskSet rather than assigning a new container.
     */
    public DrivingEventDisableFlagContainer DisableFlagsGet() {
        return _DisableFlags;
    }

    // turning
    public short TurningThresholdHighGet() {
        return _TurningThresholdHigh;
    }

    public short TurningThresholdLowGet() {
        return _TurningThresholdLow;
    }

    public short TurningThresholdTimeGet() {
        return _TurningThresholdTime;
    }

    // properties
    short _AccelerationThresholdHigh;
    short _AccelerationThresholdLow;
    short _AccelerationThresholdTime;
    short _BrakingThresholdHigh;
    short _BrakingThresholdLow;
    short _BrakingThresholdTime;
    short _CrashThreshold;
    short _SwerveThresholdTime;
    short _SwerveThresholdValue;
    short _TurningThresholdHigh;
    short _TurningThresholdLow;
    short _TurningThresholdTime;
    // warning scaling
    int[] _WarningScale;
    int[] _WarningScaleOverSpeed;
    // set description
    private String _ParameterSetDescription;

    // serialize
    public void Serialize(byte[] arr, RefInt index) {
        // No bounds are checked, so arr must hold the whole record from index.V. For example,
        // scales of 3 and 2 entries and the description "AB" need 25+3+1+2+7+2+4+2 = 46 bytes.
        int beg = index.V;
        // The version is always 2, so the crash threshold written at the end matches the version
        // >= 2 branch of DeSerialize.
        SerializeData.ShortSer(VersionGet(), arr, beg);
        SerializeData.ShortSer(AccelerationThresholdTimeGet(), arr, beg + 2);
        SerializeData.ShortSer(AccelerationThresholdLowGet(), arr, beg + 4);
        SerializeData.ShortSer(AccelerationThresholdHighGet(), arr, beg + 6);
        SerializeData.ShortSer(BrakingThresholdTimeGet(), arr, beg + 8);
        SerializeData.ShortSer(BrakingThresholdLowGet(), arr, beg + 10);
        SerializeData.ShortSer(BrakingThresholdHighGet(), arr, beg + 12);
        SerializeData.ShortSer(TurningThresholdTimeGet(), arr, beg + 14);
        SerializeData.ShortSer(TurningThresholdLowGet(), arr, beg + 16);
        SerializeData.ShortSer(TurningThresholdHighGet(), arr, beg + 18);
        SerializeData.ShortSer(SwerveThresholdTimeGet(), arr, beg + 20);
        SerializeData.ShortSer(SwerveThresholdValueGet(), arr, beg + 22);
        arr[beg + 24] = (byte) WarningScaleGet().length;
        beg += 25;
        for (int i = 0; i < WarningScaleGet().length; i++) {
            arr[beg++] = (byte) WarningScaleGet()[i];
        }
        arr[beg++] = (byte) ParameterSetDescriptionGet().length();
        // This String.getBytes overload copies the low 8 bits of each char into arr.
        ParameterSetDescriptionGet().getBytes(0, ParameterSetDescriptionGet().length(), arr, beg);
        beg += ParameterSetDescriptionGet().length();
        SerializeData.ShortSer(OverSpeedThresholdTimeGet(), arr, beg);
        SerializeData.ShortSer(OverSpeedThresholdLowGet(), arr, beg + 2);
        SerializeData.ShortSer(OverSpeedThresholdHighGet(), arr, beg + 4);
        arr[beg + 6] = (byte) WarningScaleOverSpeedGet().length;
        beg += 7;
        for (int i = 0; i < WarningScaleOverSpeedGet().length; i++) {
            arr[beg++] = (byte) WarningScaleOverSpeedGet()[i];
        }
        SerializeData.IntSer(DisableFlagsGet().MaskGet(), arr, beg);
        beg += 4;
        SerializeData.ShortSer(CrashThresholdGet(), arr, beg);
        beg += 2;
        index.V = beg;
    }

    /**
     * Copies the over speed settings into the referenced setup, creating it if needed.
     */
    public void SetOverSpeedData(RefType<OverSpeedSetup> osData) {
        // A null reference is filled with a new setup. An existing one is updated in place, so
        // other holders of it see the new values.
        if (osData.V == null) osData.V = new OverSpeedSetup();
        osData.V.OverSpeedThresholdTime = OverSpeedThresholdTimeGet();
        osData.V.OverSpeedThresholdLow = OverSpeedThresholdLowGet();
        osData.V.OverSpeedThresholdHigh = OverSpeedThresholdHighGet();
        // The existing array is reused when its length already matches; otherwise it is replaced
        // before the copy.
        if (osData.V.WarningScaleOverSpeed == null || osData.V.WarningScaleOverSpeed.length != WarningScaleOverSpeedGet().length)
            osData.V.WarningScaleOverSpeed = new int[WarningScaleOverSpeedGet().length];
        System.arraycopy(WarningScaleOverSpeedGet(), 0, osData.V.WarningScaleOverSpeed, 0, WarningScaleOverSpeedGet().length);
    }

    // description
    public String ParameterSetDescriptionGet() {
        return _ParameterSetDescription;
    }

    // warning scale
    public int[] WarningScaleGet() {
        // Returns the internal array, not a copy, so changes made by the caller appear in the next
        // Serialize.
        return _WarningScale;
    }

    public int[] WarningScaleOverSpeedGet() {
        return _WarningScaleOverSpeed;
    }

    // debug
    @Override
    public String toString() {
        // Each group prints high, low, time, which is the reverse of the wire order.
        return String.format("%s Acc: %d %d %d Brake: %d %d %d Turn: %d %d %d Swerve: %d %d OverSpd: %d %d %d Crash: %d Disable: %s WrnScale: %s OvsScale %s", _ParameterSetDescription,
                _AccelerationThresholdHigh, _AccelerationThresholdLow, _AccelerationThresholdTime,
                _BrakingThresholdHigh, _BrakingThresholdLow, _BrakingThresholdTime,
                _TurningThresholdHigh, _TurningThresholdLow, _TurningThresholdTime,
                _SwerveThresholdTime, _SwerveThresholdValue,
                _OverSpeedThresholdHigh, _OverSpeedThresholdLow, _OverSpeedThresholdTime,
                _CrashThreshold, _DisableFlags, Utilities.ArrayPrint("|", false, _WarningScale), Utilities.ArrayPrint("|", false, _WarningScaleOverSpeed));
    }

    /**
     * Serialize writes this constant as the record's version.
     */
    public short VersionGet() {
        return 2;
    }

}
