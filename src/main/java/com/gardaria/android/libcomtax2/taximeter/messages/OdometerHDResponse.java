/*
 * Decodes the A2 message from the taximeter to the PC. The first body byte selects one of three
 * layouts, each made of a leading byte, a 16-bit value, one to four 32-bit values, another 16-bit
 * value and a trailing array of 3-byte unsigned values. getMessageBodyDefinition builds the
 * matching field list from the body, and on first use getOdometerData passes the parsed fields to
 * OdometerHDData. fire and shouldFire tie the message to OnOdometerHDResponseReceived.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.OdometerHDData;

public class OdometerHDResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "A2";

    /**
     * Null until getOdometerData first runs, then reused.
     */
    private OdometerHDData _odoData;

    public OdometerHDResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public OdometerHDResponse(ComTax2Message message)
    {
        super(message);
    }

    public OdometerHDData getOdometerData()
    {
        if (_odoData == null)
        {
            // OdometerHDData reads the field array directly, so what it expects must match
            // whichever layout was chosen from the first body byte.
            _odoData = new OdometerHDData(_fields);
        }
        return _odoData;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength, byte[] body)
    {
        MessageField[] fields;

        switch (body[0])
        {
            // Format 1 has one 32-bit value, so the fixed part before the array is 1+2+4+2 = 9
            // bytes.
            case 1:
                fields = new MessageField[5];

                fields[0] = new MessageField<>(1, FieldType.CT2Byte, (byte)0);
                fields[1] = new MessageField<>(2, FieldType.CT2UInt16, 0);
                fields[2] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
                fields[3] = new MessageField<>(2, FieldType.CT2UInt16, 0);
                // The trailing 3-byte array is declared with a different constructor from the
                // fixed-size fields and has an empty int array as its default.
                fields[4] = new MessageField<>(0, 0, 300, FieldType.CT2Uint3ByteArray, new int[]{});
                break;

            // Format 2 adds two more 32-bit values, giving a 17-byte fixed part and seven fields.
            case 2:
                fields = new MessageField[7];

                fields[0] = new MessageField<>(1, FieldType.CT2Byte, (byte)0);
                fields[1] = new MessageField<>(2, FieldType.CT2UInt16, 0);
                fields[2] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
                fields[3] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
                fields[4] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
                fields[5] = new MessageField<>(2, FieldType.CT2UInt16, 0);
                fields[6] = new MessageField<>(0, 0, 300, FieldType.CT2Uint3ByteArray, new int[]{});
                break;

            // Format 3 has four 32-bit values, giving a 21-byte fixed part and eight fields.
            case 3:
                fields = new MessageField[8];

                fields[0] = new MessageField<>(1, FieldType.CT2Byte, (byte)0);
                fields[1] = new MessageField<>(2, FieldType.CT2UInt16, 0);
                fields[2] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
                fields[3] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
                fields[4] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
                fields[5] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
                fields[6] = new MessageField<>(2, FieldType.CT2UInt16, 0);
                fields[7] = new MessageField<>(0, 0, 300, FieldType.CT2Uint3ByteArray, new int[]{});
                break;

            default:
                // Any other first byte, such as 0 or 4, stops decoding with a RuntimeException
                // that names the byte.
                throw new RuntimeException(String.format("Unknown A2 message format. Message type: %d", body[0]));
        }

        return fields;
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        manager.OnOdometerHDResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager)
    {
        return manager.OnOdometerHDResponseReceived.getRegisteredListenersCount() > 0;
    }
}
