/*
 * Decodes the RQ message from the taximeter to the PC into OdometerData. The version is inferred
 * from body length alone: 8 bytes mean V02, 16 bytes mean V03, and any other length means V01.
 * getMessageBodyDefinition declares two, three or five fields for those versions, and
 * getOdometerData repeats the same length test to know which fields exist, then caches the result.
 * Speeds arrive in tenths and are divided by 10. fire and shouldFire connect the message to
 * OnOdometerResponseReceived.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.OdometerData;

public class OdometerResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "RQ";

    /**
     * Filled on the first call to getOdometerData and returned unchanged afterwards.
     */
    private OdometerData _odometerData;

    public OdometerResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public OdometerResponse(ComTax2Message message)
    {
        super(message);
    }

    public OdometerData getOdometerData()
    {
        if (_odometerData == null)
        {
            _odometerData = new OdometerData();

            MsgVersion msgVersion = MsgVersion.V01;

            // Uses the same length test as getMessageBodyDefinition; if the two disagree, the
            // field indices below go out of range or read the wrong values.
            if (_body.length == 8)
            {
                msgVersion = MsgVersion.V02;
            }
            if (_body.length == 16)
            {
                msgVersion = MsgVersion.V03;
            }

            _odometerData.Version = msgVersion.getValue();
            _odometerData.AccumulatedDistance = (Long) _fields[0].value;
            // Raw speed is in tenths, so 523 becomes 52.3; the Integer is unboxed before the float
            // division.
            _odometerData.RealTimeSpeed = (float) (Integer) _fields[1].value / 10.0f;

            // For V01, MaximumSpeed, TotalDistance and TotalHiredDistance are not assigned here.
            if (msgVersion == MsgVersion.V02)
            {
                _odometerData.MaximumSpeed = (float) (Integer) _fields[2].value / 10.0f;
            }
            else if (msgVersion == MsgVersion.V03)
            {
                _odometerData.MaximumSpeed = (float) (Integer) _fields[2].value / 10.0f;
                _odometerData.TotalDistance = (Long) _fields[3].value;
                _odometerData.TotalHiredDistance = (Long) _fields[4].value;
            }
        }
        return _odometerData;
    }

    /**
     * Holds version numbers 1 to 3, which are stored in OdometerData.Version through getValue.
     */
    public enum MsgVersion
    {
        V01((byte) 1),
        V02((byte) 2),
        V03((byte) 3);

        private byte _value;

        MsgVersion(byte value)
        {
            _value = value;
        }

        public byte getValue()
        {
            return _value;
        }
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        // V01 covers every length other than 8 and 16, including the 6 bytes that its two fields
        // occupy.
        MsgVersion msgVersion = MsgVersion.V01;

        if (bodyLength == 8)
        {
            msgVersion = MsgVersion.V02;
        }
        if (bodyLength == 16)
        {
            msgVersion = MsgVersion.V03;
        }

        MessageField[] fields;

        // The array size equals the number of fields the version carries. V01 takes 4+2 = 6 bytes,
        // V02 adds a 2-byte maximum speed for 8 bytes, and V03 adds two 4-byte distances for 16
        // bytes.
        switch (msgVersion)
        {
            case V03:
                fields = new MessageField[5];
                break;
            case V02:
                fields = new MessageField[3];
                break;
            default:
                fields = new MessageField[2];
                break;
        }

        fields[0] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[1] = new MessageField<>(2, FieldType.CT2UInt16, 0); // speed

        if (msgVersion == MsgVersion.V02)
        {
            fields[2] = new MessageField<>(2, FieldType.CT2UInt16, 0); // maximum speed
        }
        else if (msgVersion == MsgVersion.V03)
        {
            fields[2] = new MessageField<>(2, FieldType.CT2UInt16, 0); // maximum speed
            fields[3] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // total distance
            fields[4] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // total hired distance
        }

        return fields;
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        manager.OnOdometerResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager)
    {
        return manager.OnOdometerResponseReceived.getRegisteredListenersCount() > 0;
    }
}
