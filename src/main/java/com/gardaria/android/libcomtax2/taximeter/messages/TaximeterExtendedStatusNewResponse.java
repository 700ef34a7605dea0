/*
 * Describes the taximeter's "SN" extended status reply, whose layout depends on its own bytes, so
 * the body definition is built from the received body. Byte 0 decides whether five trailing fields
 * are present, and byte 57 gives how many three-byte repeated entries follow the fixed header. The
 * shared base caches the TaximeterExtendedStatus built from the parsed fields and sends it to the
 * extended-status listeners.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterExtendedStatus;
import com.gardaria.protocols.Utils.Utilities;

import java.util.GregorianCalendar;

public class TaximeterExtendedStatusNewResponse extends TaximeterExtendedStatusResponseBase {

    public static final String COMMAND = "SN";

    public TaximeterExtendedStatusNewResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TaximeterExtendedStatusNewResponse(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int motorVersion, byte[] body) {

        int v4Taximeter = Utilities.Unsigned2Int(body[0]);

        int repCount = 0;
        // Offset 57 is where field 19 begins. Five single bytes (5), ten UInt32 (40), the 6-byte
        // date, two single bytes and one UInt32 add up to 57. Masking gives a count from 0 to 255.
        repCount = body[57] & 0xFF;
        MessageField[] fields = null;

        // For example, a zero byte 0 with repCount 2 gives 22 fields, while a non-zero byte 0 with
        // repCount 2 gives 27, with the extra five at indexes 22 to 26.
        if(v4Taximeter == 0)
            fields = new MessageField[20 + repCount];
        else
            fields = new MessageField[25 + repCount];


        fields[0] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        fields[1] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        fields[2] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        fields[3] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        fields[4] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);

        fields[5] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[6] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[7] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[8] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[9] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[10] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[11] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[12] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[13] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[14] = new MessageField<>(4, FieldType.CT2UInt32, 0L);


        fields[15] = new MessageField<>(6, FieldType.CT2Date6ByteFormat, new GregorianCalendar());
        fields[16] = new MessageField<>(1, FieldType.CT2Bool, false); // IsPrestartedTime : Boolean
        fields[17] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0); // VacantDriveError : Byte
        fields[18] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // EventNumber : Int32
        fields[19] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0); // RepAnswerCount : Byte 8-bit value.
        for(int i = 0; i < repCount; i++){
            fields[20 + i] = new MessageField<>(3, FieldType.CT2UInt24, 0); // RepeatedMessageArray entry

        }

        // These thirteen bytes follow the repeated entries, so their indexes shift with repCount.
        if(v4Taximeter > 0) {
            fields[20 + repCount] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
            fields[21 + repCount] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
            fields[22 + repCount] = new MessageField<>(2, FieldType.CT2UInt16, 0);
            fields[23 + repCount] = new MessageField<>(2, FieldType.CT2UInt16, 0);
            fields[24 + repCount] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        }

        return fields;
    }

    @Override
    public TaximeterExtendedStatus initTaximeterExtendedStatus() {
        return new TaximeterExtendedStatus(_fields);
    }
}
