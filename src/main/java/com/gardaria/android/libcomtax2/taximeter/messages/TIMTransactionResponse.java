/*
 * Decodes the taximeter's "I7" transaction reply for one trip and passes it to the manager's
 * transaction event. The body layout depends on size, and getTransactionInfo turns the parsed
 * fields into a cached TIMTransactionInfo, building the trip start and end calendars from date and
 * time strings and cutting each TIM blob to its length prefix.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMTransactionInfo;
import com.gardaria.android.libutility.conversions.StringUtility;

import java.util.Arrays;
import java.util.GregorianCalendar;

public class TIMTransactionResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "I7";

    /**
     * Set on the first successful getTransactionInfo call and returned unchanged afterwards.
     */
    private TIMTransactionInfo _tti;

    public TIMTransactionResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TIMTransactionResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public void fire(TaximeterManager service) {
        service.OnTIMTransactionResponseReceived.fire(service, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager service) {
        // True only when the transaction event has at least one registered listener.
        return service.OnTIMTransactionResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // An empty body gets no fields and a 132-byte body gets the 14 base fields; any other size
        // gets 21 slots, and the last seven are filled only when size exceeds 132.
        if (size == 0)
            return new MessageField[0];
        else
        {
            MessageField[] fields;
            if (size == 132) {
                fields = new MessageField[14];
            } else {
                fields = new MessageField[21];
            }
            fields[0] = new MessageField<>(1, FieldType.CT2Bool, true); // Training Mode Status @+0
            fields[1] = new MessageField<>(4, FieldType.CT2UInt32, (long)0); // Driver Number @+1
            fields[2] = new MessageField<>(2, FieldType.CT2UInt16, 0); //  Trip Sequential Number @+5
            fields[3] = new MessageField<>(4, FieldType.CT2UInt32, (long)0); // Trip Hired Distance @+7
            fields[4] = new MessageField<>(9, FieldType.CT2StringFixed, "         "); // Trip Start Date @+11
            fields[5] = new MessageField<>(5, FieldType.CT2StringFixed, "     "); // Trip Start Time @+20
            fields[6] = new MessageField<>(9, FieldType.CT2StringFixed, "         "); // Trip End Date @+25
            fields[7] = new MessageField<>(5, FieldType.CT2StringFixed, "     "); // Trip End Time @+34
            fields[8] = new MessageField<>(1, FieldType.CT2Byte, (byte)0); // VAT Class @+39
            fields[9] = new MessageField<>(4, FieldType.CT2UInt32, (long)0); //  Turnover Amount @+40
            fields[10] = new MessageField<>(4, FieldType.CT2UInt32, (long)0); // VAT Amount @+44
            fields[11] = new MessageField<>(2, FieldType.CT2UInt16, 0); // VAT Rate @+48
            fields[12] = new MessageField<>(2, FieldType.CT2UInt16, 0); // TIM Data TIMResponseLen @+50
            // The base fields end here, at 52 + 80 = 132 bytes, which matches the short layout
            // size.
            fields[13] = new MessageField<>(80, FieldType.CT2ByteArray, new byte[80]); // TIM Data TIMResponse @+52
            // The extended tail adds 2 + 64 + 2 + 238 + 3 × 4 = 318 bytes, so a full body is 450
            // bytes.
            if (size > 132) {
                fields[14] = new MessageField<>(2, FieldType.CT2UInt16, 0); // TIM Data TIMTaximeterItemLen @+132
                fields[15] = new MessageField<>(64, FieldType.CT2ByteArray, new byte[64]); // TIM Data TIMTaximeterItem @+134
                fields[16] = new MessageField<>(2, FieldType.CT2UInt16, 0); // TIM Data TIMRequestLen @+198
                fields[17] = new MessageField<>(238, FieldType.CT2ByteArray, new byte[238]); // TIM Data TIMRequest @+200
                fields[18] = new MessageField<>(4, FieldType.CT2UInt32, (long)0); // CRC32 Executable Software Status @+438
                fields[19] = new MessageField<>(4, FieldType.CT2UInt32, (long)0); // CRC32 CRC32PublicKey @+442
                fields[20] = new MessageField<>(4, FieldType.CT2UInt32, (long)0); // CRC32 CRC32Certificate @+446
            }
            return fields;
        }
    }

    public TIMTransactionInfo getTransactionInfo()
    {
        if (_tti == null)
        {
            // A null or empty body returns null and leaves _tti unset, so a later call builds it
            // again.
            if (_body == null || _body.length == 0)
                return null;

            _tti = new TIMTransactionInfo();
            // The casts need field values of the same boxed types as the definition defaults:
            // Boolean here, Long for 32-bit fields, Integer for 16-bit fields and Byte for the VAT
            // class.
            _tti.Training = (boolean) _fields[0].value;
            _tti.DriverNumber = (long) _fields[1].value;
            _tti.TripSequentialNumber = (int) _fields[2].value;
            _tti.TripHiredDistance = (long) _fields[3].value;

            // The start date and start time lose their trailing NULs and are joined, then split by
            // position into year, month, day, hour and minute; the month drops by one for
            // GregorianCalendar's zero-based months, and seconds are zero.
            String strDate = StringUtility.trimEnd((String) _fields[4].value, (char) 0) + StringUtility.trimEnd((String) _fields[5].value, (char) 0);
            _tti.TripStart = new GregorianCalendar(Integer.parseInt(strDate.substring(0, 4)), Integer.parseInt(strDate.substring(4, 6)) - 1, Integer.parseInt(strDate.substring(6, 8)), Integer.parseInt(strDate.substring(8, 10)), Integer.parseInt(strDate.substring(10, 12)), 0);
            strDate = StringUtility.trimEnd((String) _fields[6].value, (char) 0) + StringUtility.trimEnd((String) _fields[7].value, (char) 0);
            _tti.TripEnd = new GregorianCalendar(Integer.parseInt(strDate.substring(0, 4)), Integer.parseInt(strDate.substring(4, 6)) - 1, Integer.parseInt(strDate.substring(6, 8)), Integer.parseInt(strDate.substring(8, 10)), Integer.parseInt(strDate.substring(10, 12)), 0);
            _tti.VATClass = (byte) _fields[8].value;
            _tti.TurnoverAmount = (long) _fields[9].value;
            _tti.VATAmount = (long) _fields[10].value;
            _tti.VATRate = (int) _fields[11].value;

            // Only the first TIMResponseLen bytes of the 80-byte blob are kept; Arrays.copyOf pads
            // with zeros if the prefix is larger than the blob.
            _tti.TimResponse = Arrays.copyOf((byte[])_fields[13].value, (int)_fields[12].value);
            // Only the extended layout has more than 14 fields, so the tail values are read just
            // in that case.
            if (_fields.length > 14)
            {
                _tti.TimTaximeterItem = Arrays.copyOf((byte[])_fields[15].value, (int)_fields[14].value);
                _tti.TimRequest = Arrays.copyOf((byte[])_fields[17].value, (int)_fields[16].value);
                _tti.CRC32Status = (long) _fields[18].value;
                _tti.CRC32PublicKey = (long) _fields[19].value;
                _tti.CRC32Certificate = (long) _fields[20].value;
            }
        }
        return _tti;
    }
}
