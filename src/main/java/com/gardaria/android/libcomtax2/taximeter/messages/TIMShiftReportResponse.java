/*
 * Decodes the taximeter's "IA" shift report reply and hands it to listeners.
 * getMessageBodyDefinition picks one of three layouts from the body size, and getShiftReport turns
 * the parsed fields into a cached TIMShiftReport, joining date and time strings into calendars and
 * cutting each variable-length blob to its declared length. fire and shouldFire route the message
 * to the manager's shift report event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMShiftReport;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMShiftReportTypes;
import com.gardaria.android.libutility.conversions.StringUtility;

import java.util.Arrays;
import java.util.GregorianCalendar;

public class TIMShiftReportResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "IA";

    /**
     * Built lazily by getShiftReport and reused on later calls.
     */
    private TIMShiftReport _tsi;

    public TIMShiftReportResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TIMShiftReportResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public void fire(TaximeterManager service) {
        service.OnTIMShiftReportResponseReceived.fire(service, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager service) {
        // True only when at least one listener is registered on the shift report event.
        return service.OnTIMShiftReportResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        MessageField[] fields = null;

        // A 446-byte body holds only the base fields up to the TIM response; any other non-zero
        // size gets 22 slots, and the last seven are filled only when size exceeds 446.
        if (size == 0)
            fields = new MessageField[0];
        else if (size == 446)
            fields = new MessageField[15];
        else
            fields = new MessageField[22];

        if (fields.length > 0) {
            fields[0] = new MessageField<>(1, FieldType.CT2Byte, (byte) 0); // Report Type - Shift Status @+0
            fields[1] = new MessageField<>(9, FieldType.CT2StringFixed, "         "); // Report Start Date @+1
            fields[2] = new MessageField<>(5, FieldType.CT2StringFixed, "     "); // Report Start Time @+10
            fields[3] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // Driver Number @+15
            fields[4] = new MessageField<>(21, FieldType.CT2StringFixed, "                     "); // Taximeter Serial Number @+19
            fields[5] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); //  Shift Sequential Number @+40
            fields[6] = new MessageField<>(9, FieldType.CT2StringFixed, "         "); // Taximeter Date @+44
            fields[7] = new MessageField<>(5, FieldType.CT2StringFixed, "     "); // Taximeter Time @+53
            fields[8] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // Total Distance @ +58
            fields[9] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // Total Hired Distance @ +62
            fields[10] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // Total Trips @ +66
            fields[11] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // Total Fare Amount @ +70
            fields[12] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // Total Extras Amount @ +74
            fields[13] = new MessageField<>(2, FieldType.CT2UInt16, 0); // TIM Response Data TIMResponseLen @ +78
            // The base fields add up to exactly 446 bytes: the TIM response blob starts at byte 80
            // and runs for 366 bytes.
            fields[14] = new MessageField<>(366, FieldType.CT2ByteArray, new byte[366]); // TIM Response Data TIMResponse @ +80

            if (size > 446) {
                fields[15] = new MessageField<>(2, FieldType.CT2UInt16, 0); // TIM Taximeter Item Data TIMTaximeterItemLen @ +446
                fields[16] = new MessageField<>(84, FieldType.CT2ByteArray, new byte[84]); // TIM Taximeter Item TIMTaximeterItem @ +448
                fields[17] = new MessageField<>(2, FieldType.CT2UInt16, 0); // TIM Request Data TIMRequestLen @ +532
                // The request blob is 40 bytes when the body is 586 bytes long (534 + 40 + 12 for
                // the three CRC fields) and 60 bytes otherwise, which gives a 606-byte body.
                if (size == 586) {
                    fields[18] = new MessageField<>(40, FieldType.CT2ByteArray, new byte[40]); // TIM Request Data TIMRequest @ +534
                } else {
                    fields[18] = new MessageField<>(60, FieldType.CT2ByteArray, new byte[60]); // TIM Request Data TIMRequest @ +534
                }
                fields[19] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // CRC32 Executable Software Status @ +594
                fields[20] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // CRC32 CRC32PublicKey @ +598
                fields[21] = new MessageField<>(4, FieldType.CT2UInt32, (long) 0); // CRC32 CRC32Certificate @ +602
            }
        }
        return fields;
    }

    public TIMShiftReport getShiftReport()
    {
        // The report is built once; a null or empty body returns null without caching, so a later
        // call tries again.
        if (_tsi == null) {
            if (_body == null || _body.length == 0)
                return null;

            _tsi = new TIMShiftReport();
            _tsi.Type = TIMShiftReportTypes.getValue((byte) _fields[0].value);

            // The date and time fields lose their trailing NUL characters and are joined, then
            // read by position: characters 0-3 year, 4-5 month, 6-7 day, 8-9 hour, 10-11 minute,
            // with seconds set to zero; a shorter or non-numeric string makes substring or
            // parseInt throw.
            String strDate = StringUtility.trimEnd((String) _fields[1].value, (char) 0) + StringUtility.trimEnd((String) _fields[2].value, (char) 0);
            // One is subtracted from the month because GregorianCalendar counts months from zero.
            _tsi.ReportDate = new GregorianCalendar(Integer.parseInt(strDate.substring(0, 4)), Integer.parseInt(strDate.substring(4, 6)) - 1, Integer.parseInt(strDate.substring(6, 8)), Integer.parseInt(strDate.substring(8, 10)), Integer.parseInt(strDate.substring(10, 12)), 0);
            _tsi.DriverNumber = (long) _fields[3].value;
            _tsi.TaximeterID = StringUtility.trimEnd((String) _fields[4].value, (char) 0);
            _tsi.ShiftSequentialNumber = (long) _fields[5].value;
            strDate = StringUtility.trimEnd((String) _fields[6].value, (char) 0) + StringUtility.trimEnd((String) _fields[7].value, (char) 0);
            _tsi.Date = new GregorianCalendar(Integer.parseInt(strDate.substring(0, 4)), Integer.parseInt(strDate.substring(4, 6)) - 1, Integer.parseInt(strDate.substring(6, 8)), Integer.parseInt(strDate.substring(8, 10)), Integer.parseInt(strDate.substring(10, 12)), 0);
            _tsi.TotalDistance = (long) _fields[8].value;
            _tsi.TotalHiredDistance = (long) _fields[9].value;
            _tsi.TotalTrips = (long) _fields[10].value;
            _tsi.TotalFareAmount = (long) _fields[11].value;
            _tsi.TotalExtrasAmount = (long) _fields[12].value;

            // The length prefix decides how many bytes of the fixed blob are kept: with a length
            // of 10, only the first 10 of the 366 bytes are copied, and a length beyond the blob
            // pads the copy with zeros.
            _tsi.TimResponse = Arrays.copyOf((byte[])_fields[14].value, (int)_fields[13].value);
            // More than 15 fields means the extended layout was chosen, so the taximeter item,
            // request and CRC fields exist.
            if (_fields.length > 15)
            {
                _tsi.TimTaximeterItem = Arrays.copyOf((byte[])_fields[16].value, (int)_fields[15].value);
                _tsi.TimRequest = Arrays.copyOf((byte[])_fields[18].value, (int)_fields[17].value);
                _tsi.CRC32Status = (long) _fields[19].value;
                _tsi.CRC32PublicKey = (long) _fields[20].value;
                _tsi.CRC32Certificate = (long) _fields[21].value;
            }
        }
        return _tsi;
    }
}
