package com.gardaria.android.libcomtax2.aitp.objects;

public enum StealthModes
{
    DISABLED((byte)0),				//Stealth function is disabled
    GSM_RING((byte)1),				//Stealth is enabled via GSM call
    POWER_BUTTON((byte)2),			//Stealth is enabled via a momentary power button
    ENGINE_INPUT((byte)3),			//Stealth is enabled via an engine Input
    ALARM_INPUT((byte)9),			//Stealth is activated directly by an alarm system
    APPLICATION((byte)10);			//Stealth is activated/deactivated via commands from smartphone

    private byte _value;

    private StealthModes(byte value) { _value = value; }

    public byte getValue() { return _value; }

    /**
     * Takes a short but compares it with byte codes, so only -128 to 127 can match. Anything
     * unmatched, including 4 to 8, returns null.
     */
    public static StealthModes getValue(short value)
    {
        for(StealthModes m : StealthModes.values())
        {
            if (m.getValue() == value) return m;
        }

        return null;
    }
}
