/*
 * Carries one status byte that is mapped to and from the SystemStatuses enum. setSystemStatus
 * writes the enum's code into the only body field. getSystemStatus looks the stored byte up in the
 * enum and returns null for a code with no match.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SystemStatusNotification extends ComTax2Message {

    public static String COMMAND = "ST";

    public SystemStatusNotification() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public SystemStatusNotification(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        return new MessageField[] { new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)0)};
    }

    public SystemStatuses getSystemStatus() {
        // Returns null when the byte matches no enum code. A stored 0x07, for example, has no
        // entry and yields null.
        return SystemStatuses.getValue((byte)_fields[0].value);
    }

    public void setSystemStatus(SystemStatuses status) {

        // A null status throws a NullPointerException here, because getValue is called on it.
        _fields[0].value = status.getValue();
    }

    public enum SystemStatuses
    {
        BootStarted((byte)0x01),
        BootCompleted((byte)0x02),
        ShutdownStarted((byte)0x03),
        ShutdownCompleted((byte)0x04),
        StandbyEntered((byte)0x05),
        StandbyExit((byte)0x06);

        private byte _value;

        SystemStatuses(byte value) { this._value = value; }
        public byte getValue() { return this._value; }
        /**
         * Performs a linear scan over all values and returns the first one whose code equals the
         * byte. Because codes 0x01 to 0x06 are distinct, at most one value can match.
         */
        public static SystemStatuses getValue(byte value)
        {
            for (SystemStatuses status : SystemStatuses.values()){
                if (status.getValue() == value)
                    return status;
            }
            return null;
        }
    }
}
