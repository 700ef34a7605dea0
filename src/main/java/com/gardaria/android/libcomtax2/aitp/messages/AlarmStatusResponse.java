/*
 * Alarm status reply sent with AITP then PC as its device pair, whose body may hold two, four or
 * six single bytes. The body definition sizes the field list from the raw body length. The getters
 * then read the first two fields directly, or wrap whatever fields exist into an EmergencyStatus
 * that is built once and cached. Through IAitpMessage, an AitpManager can check for and fire
 * listeners on OnAlarmStatusResponseReceived.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.EmergencyStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class AlarmStatusResponse extends ComTax2Message implements IAitpMessage
{
    static public String COMMAND = "E0";

    public AlarmStatusResponse()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public AlarmStatusResponse(ComTax2Message message)
    {
        super(message);
    }

    /**
     * Cached by getEmergencyStatus and null until first requested; later calls return the same
     * object even if _fields changes.
     */
    private EmergencyStatus _emergencyStatus = null;

    /**
     * Reads field 0 cast to Byte. This needs at least one parsed field, which the definition only
     * provides for bodies of 2 bytes or more.
     */
    public byte getAlarmStatus() { return ((Byte)this._fields[0].value).byteValue(); }

    /**
     * Reads field 1 of the same layout, which is also present only when the body has 2 or more
     * bytes.
     */
    public byte getStealthStatus() { return ((Byte)this._fields[1].value).byteValue(); }

    public EmergencyStatus getEmergencyStatus()
    {
        if (_emergencyStatus == null)
        {
            // The constructor overload follows the field count chosen by getMessageBodyDefinition:
            // 6 fields use all six bytes, 4 fields use the first four, and any other count uses
            // only the first two.
            if (_fields.length == 6)
            {
                byte bitMaskEvent = ((Byte)_fields[0].value).byteValue();
                byte stealthStatus = ((Byte)_fields[1].value).byteValue();
                byte field2 = ((Byte)_fields[2].value).byteValue();
                byte field3 = ((Byte)_fields[3].value).byteValue();
                byte field4 = ((Byte)_fields[4].value).byteValue();
                byte field5 = ((Byte)_fields[5].value).byteValue();
               _emergencyStatus = new EmergencyStatus(bitMaskEvent, stealthStatus, field2, field3, field4, field5);
            }
            else if (_fields.length == 4) {
                byte bitMaskEvent = ((Byte) _fields[0].value).byteValue();
                byte stealthStatus = ((Byte) _fields[1].value).byteValue();
                byte field2 = ((Byte) _fields[2].value).byteValue();
                byte field3 = ((Byte) _fields[3].value).byteValue();
                _emergencyStatus = new EmergencyStatus(bitMaskEvent, stealthStatus, field2, field3);
            } else {
                 // Reached for the 2-field layout. For example, a 3-byte body passes the ">= 2"
                 // test, gets two fields, and so builds the status from fields 0 and 1 only.
                 byte bitMaskEvent = ((Byte) _fields[0].value).byteValue();
                 byte stealthStatus = ((Byte) _fields[1].value).byteValue();
                 _emergencyStatus = new EmergencyStatus(bitMaskEvent, stealthStatus);
            }

        }
        return _emergencyStatus;
    }

    // The number of fields depends on the body length
    @Override
    public MessageField[] getMessageBodyDefinition(int codeUnused) {
        // Thresholds are checked from largest down, so surplus bytes are ignored: a 5-byte body
        // yields four fields and a 7-byte body yields six.
        if (_body.length >= 6)
        {
            return new MessageField[]{
                    new MessageField<>(1, FieldType.CT2Byte, 0),
                    new MessageField<>(1, FieldType.CT2Byte, 0),
                    new MessageField<>(1, FieldType.CT2Byte, 0),
                    new MessageField<>(1, FieldType.CT2Byte, 0),
                    new MessageField<>(1, FieldType.CT2Byte, 0),
                    new MessageField<>(1, FieldType.CT2Byte, 0),
            };
        }
        else if (_body.length >= 4)
        {
            return new MessageField[]{
                new MessageField<>(1, FieldType.CT2Byte, 0),
                new MessageField<>(1, FieldType.CT2Byte, 0),
                new MessageField<>(1, FieldType.CT2Byte, 0),
                new MessageField<>(1, FieldType.CT2Byte, 0),
            };
        }
        else if (_body.length >= 2)
        {
            return new MessageField[]{
                    new MessageField<>(1, FieldType.CT2Byte, 0),
                    new MessageField<>(1, FieldType.CT2Byte, 0),
            };
        }
        // Bodies of 0 or 1 byte get no definition at all, null rather than an empty array.
        return null;
    }

    @Override
    public boolean shouldFire(AitpManager owner) {
        // True only when OnAlarmStatusResponseReceived has at least one registered listener.
        return (owner.OnAlarmStatusResponseReceived.getRegisteredListenersCount() > 0);
    }

    @Override
    public void fire(AitpManager owner) {
        // Passes the manager as sender and this response as parameter to the listeners of
        // OnAlarmStatusResponseReceived.
        owner.OnAlarmStatusResponseReceived.fire(owner, this);
    }
}
