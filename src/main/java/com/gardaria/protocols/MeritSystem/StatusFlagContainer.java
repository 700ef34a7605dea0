/*
 * Holds device status as a bitmask of eight single-bit flags in the inherited _mask. Each flag has
 * a getter and a setter that delegate to the base class's FlagCheck and FlagSet. The flags are
 * independent, so any combination can be held, and a new container starts with no bit set.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.Utils.FlagContainerInt;

public class StatusFlagContainer extends FlagContainerInt
{
    public static final int StatusFlags_None = 0;
    public static final int StatusFlags_Inited = 0x0001;
    public static final int StatusFlags_Enabled = 0x0002;
    public static final int StatusFlags_EventMonitoringEnabled = 0x0004;
    /**
     * Bit values are not declared in ascending order: VideoOn is 0x0008 and sits between
     * EventMonitoringEnabled and EventRecording. All eight bits from 0x0001 to 0x0080 are taken,
     * so the next free value is 0x0100.
     */
    public static final int StatusFlags_EventRecording = 0x0010;
    public static final int StatusFlags_VideoOn = 0x0008;
    public static final int StatusFlags_EventOverspeedRecording = 0x0020;
    public static final int StatusFlags_CsvLogging = 0x0040;
    public static final int StatusFlags_Moving = 0x0080;

    public boolean CsvLogging() { return FlagCheck(StatusFlags_CsvLogging); }
    public void CsvLoggingSet(boolean val) { FlagSet(StatusFlags_CsvLogging, val); }

    public boolean Enabled() { return FlagCheck(StatusFlags_Enabled); }
    public void EnabledSet(boolean val) { FlagSet(StatusFlags_Enabled, val); }

    public boolean EventMonitoringEnabled() { return FlagCheck(StatusFlags_EventMonitoringEnabled); }
    public void EventMonitoringEnabledSet(boolean val) { FlagSet(StatusFlags_EventMonitoringEnabled, val); }

    public boolean EventOverspeedRecording() { return FlagCheck(StatusFlags_EventOverspeedRecording); }
    public void EventOverspeedRecordingSet(boolean val) { FlagSet(StatusFlags_EventOverspeedRecording, val); }

    public boolean EventRecording() { return FlagCheck(StatusFlags_EventRecording); }
    /**
     * This setter shares the getter's name instead of using the Set suffix, so callers change the
     * flag by passing a boolean to EventRecording.
     */
    public void EventRecording(boolean val) { FlagSet(StatusFlags_EventRecording, val); }

    public boolean Inited() { return FlagCheck(StatusFlags_Inited); }
    public void InitedSet(boolean val) { FlagSet(StatusFlags_Inited, val); }

    public boolean Moving() { return FlagCheck(StatusFlags_Moving); }
    public void MovingSet(boolean val) { FlagSet(StatusFlags_Moving, val); }

    public boolean VideoOn() { return FlagCheck(StatusFlags_VideoOn); }
    public void VideoOnSet(boolean val) { FlagSet(StatusFlags_VideoOn, val); }

    public StatusFlagContainer()
    {
        // Starting from zero means every getter returns false until a setter changes the mask.
        _mask = StatusFlags_None;
    }
}
