package com.gardaria.android.libcomtax2.aitp.objects;

public class WiFiStatus
{
    /**
     * In both nested enums, Unknown is -1, the byte 0xFF. Any unmatched code also maps to it.
     */
    public enum WiFiModeEnum
    {
        AccessPoint((byte)0x00),
        Station((byte)0x01),

        Unknown((byte)-1);

        private byte _value;

        private WiFiModeEnum(byte value)
        {
            _value = value;
        }

        public byte Value()
        {
            return _value;
        }

        public static WiFiModeEnum Value(byte value)
        {
            for (WiFiModeEnum item : WiFiModeEnum.values())
                if (item.Value() == value) return item;

            return Unknown;
        }
    }

    public enum WiFiStatusEnum
    {
        Disabled((byte)0x00),							// Wifi is disabled
        Enabled_NotConnected((byte)0x01),				// Wifi is enabled and it's not connected to any network
        Enabled_Connected((byte)0x02),					// Wifi is enabled and it's connected to a network
        Enabled_Searching((byte)0x03),					// Wifi is enabled, it doesn't have a network to connect to, it's searching for it
        Enabled_Connecting((byte)0x04),					// Wifi is enabled, it was connected to a network, but somehow disconnected, it's trying to reconnect

        Unknown((byte)-1);

        private byte _value;

        private WiFiStatusEnum(byte value)
        {
            _value = value;
        }

        public byte Value()
        {
            return _value;
        }

        /**
         * The Enabled_* codes run from 1 to 4, so a code such as 5 maps to Unknown.
         */
        public static WiFiStatusEnum Value(byte value)
        {
            for (WiFiStatusEnum item : WiFiStatusEnum.values())
                if (item.Value() == value) return item;

            return Unknown;
        }
    }

    public WiFiModeEnum Mode;
    public String SSIDName;
    public String SSIDPassword;
    public WiFiStatusEnum StatusDesired;
    public WiFiStatusEnum Status;
    public String IPAddress;

    public String SwRelease;
    public String SwProjectName;

    /**
     * SwRelease and SwProjectName are left null, unlike the other strings, which start empty.
     * Check them before use.
     */
    public WiFiStatus()
    {
        // Mode and both status fields start as Unknown until real values are filled in.
        Mode = WiFiModeEnum.Unknown;
        SSIDName = "";
        SSIDPassword = "";
        StatusDesired = WiFiStatusEnum.Unknown;
        Status = WiFiStatusEnum.Unknown;
        IPAddress = "";
    }
}
