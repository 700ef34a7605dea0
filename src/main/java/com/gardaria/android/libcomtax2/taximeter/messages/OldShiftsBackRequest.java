/*
 * Builds the "B4" request the PC sends to the taximeter for shift records. It copies an
 * OldTripShiftRequest into an eight-field body: a search flag, a record cap and a starting
 * sequence number, then the start date as day, month, two-digit year, hour and minute bytes. When
 * the request has no FromDate, all five date bytes are sent as zero. The copying code and the
 * layout match the B1, B2 and B3 requests in this package.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.OldTripShiftRequest;

import java.util.Calendar;

public class OldShiftsBackRequest extends ComTax2Message {
    public final static String COMMAND = "B4";

    public OldShiftsBackRequest(OldTripShiftRequest request) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        _fields[0].value = request.QuickSearch;
        _fields[1].value = request.MaxRecordToTransmit;
        _fields[2].value = request.RecordSequentialNumber;

        if (request.FromDate != null) {
            _fields[3].value = (byte) request.FromDate.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so adding 1 sends months as 1 to 12. The cast applies
            // to the month before the addition, so the stored value is an int.
            _fields[4].value = (byte) request.FromDate.get(Calendar.MONTH) + 1;
            // Only the year minus 2000 is sent, so years 2000 to 2099 become 0 to 99.
            _fields[5].value = (byte) (request.FromDate.get(Calendar.YEAR) - 2000);
            _fields[6].value = (byte) request.FromDate.get(Calendar.HOUR_OF_DAY);
            _fields[7].value = (byte) request.FromDate.get(Calendar.MINUTE);
        } else {
            // A missing start date gives all-zero date bytes, not the current time.
            _fields[3].value = 0;
            _fields[4].value = 0;
            _fields[5].value = 0;
            _fields[6].value = 0;
            _fields[7].value = 0;
        }
    }

    public OldShiftsBackRequest(ComTax2Message raw) {
        super(raw);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageTypeKey) {
        // The array order is the wire order and must match the indices the constructor writes. The
        // defaults are a true search flag, a cap of 1, sequence 0 and zero date bytes.
        MessageField[] fields = new MessageField[8];
        fields[0] = new MessageField<Boolean>(1, FieldType.CT2Bool, true);
        fields[1] = new MessageField<Integer>(1, FieldType.CT2Byte, 1);
        fields[2] = new MessageField<Integer>(2, FieldType.CT2UInt16, 0);
        fields[3] = new MessageField<Integer>(1, FieldType.CT2Byte, 0);
        fields[4] = new MessageField<Integer>(1, FieldType.CT2Byte, 0);
        fields[5] = new MessageField<Integer>(1, FieldType.CT2Byte, 0);
        fields[6] = new MessageField<Integer>(1, FieldType.CT2Byte, 0);
        fields[7] = new MessageField<Integer>(1, FieldType.CT2Byte, 0);

        return fields;
    }
}
