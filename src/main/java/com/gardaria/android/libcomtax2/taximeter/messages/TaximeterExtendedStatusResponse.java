/*
 * Describes the taximeter's "SB" extended status reply, which comes in four layouts told apart
 * only by body length. getMessageVersion maps a length to a MsgVersion, getFieldLength sizes the
 * field array, initCommonFields fills the six leading fields shared by every layout, and
 * getMessageBodyDefinition adds the rest. initTaximeterExtendedStatus passes the same
 * length-derived version to TaximeterExtendedStatus so it can read the fields in the matching
 * layout.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterExtendedStatus;

import java.util.GregorianCalendar;

public class TaximeterExtendedStatusResponse extends TaximeterExtendedStatusResponseBase
{
    public enum MsgVersion
    {
        Standard,
        India20,
        Singapore,
        SingaporeWithClock
    }

    public final static String COMMAND = "SB";

    public TaximeterExtendedStatusResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TaximeterExtendedStatusResponse(ComTax2Message message)
    {
        super(message);
    }

    /**
     * The counts must match the highest index set below plus one: 7 for Standard, 8 for India20,
     * 14 for Singapore and 17 with the clock fields.
     */
    private int getFieldLength(MsgVersion msgVersion)
    {
        switch (msgVersion)
        {
            case India20:                   return 8;
            case Singapore:                 return 14;
            case SingaporeWithClock:        return 17;
            case Standard:
            default:                        return 7;
        }
    }

    // The message version is derived from the body length
    private MsgVersion getMessageVersion(int bodyLength)
    {
        // The lengths equal the summed field widths. The 20 shared bytes plus 8 and 5 make 33 for
        // India20, plus 48 make 68 for Singapore, and 8 more make 76 with the clock. Any other
        // length, including the Standard 28, falls back to Standard.
        MsgVersion msgVersion = MsgVersion.Standard;

        if (bodyLength == 76)
            msgVersion = MsgVersion.SingaporeWithClock;
        else if (bodyLength == 68)  // Singapore
            msgVersion = MsgVersion.Singapore;
        else if (bodyLength == 33)
            msgVersion = MsgVersion.India20;

        return msgVersion;
    }

    private void initCommonFields(MessageField[] fields)
    {
        fields[0] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        fields[1] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        fields[2] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        fields[3] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0);
        // The two 8-byte fields complete the 20-byte prefix common to all four layouts.
        fields[4] = new MessageField<>(8, FieldType.CT2UintString, 0);
        fields[5] = new MessageField<>(8, FieldType.CT2UintString, 0);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int motorVersion)
    {
        // The int argument is classified as a body length by getMessageVersion, so a value such as
        // 68 selects the Singapore layout.
        MsgVersion msgVersion = getMessageVersion(motorVersion);
        MessageField[] fields = new MessageField[getFieldLength(msgVersion)];
        initCommonFields(fields);

        switch (msgVersion)
        {
            case SingaporeWithClock:
            // Singapore and SingaporeWithClock share fields 6 to 13; only the clock variant adds
            // the date, boolean and byte at indexes 14 to 16.
            case Singapore:
                fields[6] = new MessageField<>(5, FieldType.CT2UintString, 0);
                fields[7] = new MessageField<>(5, FieldType.CT2UintString, 0);
                fields[8] = new MessageField<>(5, FieldType.CT2ByteArray, new byte[5]);
                fields[9] = new MessageField<>(6, FieldType.CT2UintString, 0);
                fields[10] = new MessageField<>(6, FieldType.CT2UintString, 0);
                fields[11] = new MessageField<>(6, FieldType.CT2UintString, 0);
                fields[12] = new MessageField<>(9, FieldType.CT2UintString, 0);
                fields[13] = new MessageField<>(6, FieldType.CT2ByteArray, new byte[6]);
                if(msgVersion == MsgVersion.SingaporeWithClock)
                {
                    fields[14] = new MessageField<>(6, FieldType.CT2Date6ByteFormat, new GregorianCalendar());
                    fields[15] = new MessageField<>(1, FieldType.CT2Bool, false);
                    fields[16] = new MessageField<>(1, FieldType.CT2Byte, 0);
                }
                break;
            case India20:
                fields[6] = new MessageField<>(8, FieldType.CT2UintString, 0);
                fields[7] = new MessageField<>(5, FieldType.CT2UintString, 0);
                break;
            default:
                fields[6] = new MessageField<>(8, FieldType.CT2UintString, 0);
                break;
        }

        return fields;
    }

    @Override
    public TaximeterExtendedStatus initTaximeterExtendedStatus()
    {
        return new TaximeterExtendedStatus(_fields, getMessageVersion(_body.length));
    }
}
