/*
 * Models the E2 message that the taximeter sends to the PC with an extended TSE status record. The
 * body layout depends on its length. getMessageBodyDefinition returns sixteen fields for bodies up
 * to 59 bytes, and eighteen for longer ones, adding trip and shift numbers.
 * getTaximeterExtendedStatusTSE copies the parsed _fields into an ExtendedStatusTSE on first use
 * and caches it. fire and shouldFire hand the message to the manager's extended-status event when
 * it has listeners.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.ExtendedStatusTSE;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterStatus;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public class TaximeterExtendedStatusTSEResponse extends ComTax2Message implements ITaximeterMessage{
    /**
     * Each of the two ASCII characters is cast to a byte in the constructor to form the command
     * code.
     */
    public static final String COMMAND = "E2";

    /**
     * Cached result of getTaximeterExtendedStatusTSE; null until the first call, then the same
     * object is returned every time.
     */
    private ExtendedStatusTSE _esTse;

    @Override
    public void fire(TaximeterManager taximeterManager) {
        // Raises the manager's extended-status event with the manager as sender and this message
        // as payload.
        taximeterManager.OnTaximeterExtendedStatusTSEResponseReceived.fire(taximeterManager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager taximeterManager) {
        // False whenever no listener is registered for the extended-status event.
        return taximeterManager.OnTaximeterExtendedStatusTSEResponseReceived.getRegisteredListenersCount() > 0;
    }

    public TaximeterExtendedStatusTSEResponse() {
        // Direction TAX to PC: this message comes from the taximeter.
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.TAX,
                DestinationDevices.PC);
    }
    /**
     * Builds this typed message from a generic ComTax2Message, leaving the handling of its
     * contents to the superclass constructor.
     */
    public TaximeterExtendedStatusTSEResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The short layout sums to 59 bytes (1+1+4+10+4+4+2+1+4 = 31, plus seven 4-byte totals =
        // 28), and the long one adds two 2-byte counters for 63, so a 59-byte body takes the short
        // layout and any body above 59 the long one.
        if (bodyLength > 59)
            return new MessageField[] {
                    new MessageField(1, FieldType.CT2Byte,     0), // Event Type
                    new MessageField(1, FieldType.CT2Byte,     0), // Taximeter Status
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Local time (raw)
                    new MessageField(10, FieldType.CT2ByteArray,  new byte[10]), // Taxi ID
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Driver #
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // K Const
                    new MessageField(2, FieldType.CT2Int16,    0), // Tariff CRC
                    new MessageField(1, FieldType.CT2Byte,     0), // ESeal
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // ESeal time (raw)
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total trips
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total distance
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total distance service
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total fare amount gross
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total extras amount gross
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total discount amount gross
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total VAT amount
                    new MessageField(2, FieldType.CT2UInt16,   0), // Trip number
                    new MessageField(2, FieldType.CT2UInt16,   0)  // Shift number
            };
        else
            return new MessageField[] {
                    new MessageField(1, FieldType.CT2Byte,     0), // Event Type
                    new MessageField(1, FieldType.CT2Byte,     0), // Taximeter Status
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Local time (raw)
                    new MessageField(10, FieldType.CT2ByteArray,  new byte[10]), // Taxi ID
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Driver #
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // K Const
                    new MessageField(2, FieldType.CT2Int16,    0), // Tariff CRC
                    new MessageField(1, FieldType.CT2Byte,     0), // ESeal
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // ESeal time (raw)
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total trips
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total distance
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total distance service
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total fare amount gross
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total extras amount gross
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total discount amount gross
                    new MessageField(4, FieldType.CT2UInt32,   (long) 0), // Total VAT amount
            };
    }

    public ExtendedStatusTSE getTaximeterExtendedStatusTSE() {
        // Built once on the first call; later changes to _fields are not reflected in the cached
        // record.
        if (_esTse == null) {
            _esTse = new ExtendedStatusTSE();
            // Indices follow the order of the body definition: 0 event type, 1 status, 2 local
            // time, and so on.
            _esTse.EventTypeTSE = ExtendedStatusTSE.EventTypeTSEEnum.Value((byte)_fields[0].value);
            _esTse.TaximeterStatus = TaximeterStatus.getValue((byte)_fields[1].value);
            // UInt32 slots hold Long values, as their (long) 0 defaults show, hence the long
            // casts; a value of another boxed type would throw ClassCastException.
            _esTse.TaximeterLocalTimeRaw = (long)_fields[2].value;
            // Narrowing to int keeps the low 32 bits, so a raw value above Integer.MAX_VALUE
            // reaches the conversion as a negative int.
            _esTse.TaximeterLocalTime = Utilities.DateTimeTax2Calendar((int)_esTse.TaximeterLocalTimeRaw);
            // The 10-byte Taxi ID array is turned into the CarID string.
            _esTse.CarID = SerializeData.ToString((byte[])_fields[3].value);
            _esTse.DriverNumber = (long)_fields[4].value;
            _esTse.KConst = (long)_fields[5].value;
            _esTse.TariffCRC = (short)_fields[6].value;
            _esTse.ESealEventCode = ExtendedStatusTSE.ESealEventCodeEnum.Value((byte)_fields[7].value);
            _esTse.ESealEventTimeRaw = (long)_fields[8].value;
            _esTse.ESealEventTime = Utilities.DateTimeTax2Calendar((int)_esTse.ESealEventTimeRaw);
            _esTse.TotalTrips = (long)_fields[9].value;
            _esTse.TotalDistance = (long)_fields[10].value;
            _esTse.TotalDistanceService = (long)_fields[11].value;
            _esTse.TotalFareAmountGross = (long)_fields[12].value;
            _esTse.TotalExtrasAmountGross = (long)_fields[13].value;
            _esTse.TotalDiscountAmountGross = (long)_fields[14].value;
            _esTse.TotalVATAmount = (long)_fields[15].value;
            // Uses the same 59-byte threshold as getMessageBodyDefinition, because indices 16 and
            // 17 exist only in the long layout; for a short body TripNumber and ShiftNumber are
            // left unset here.
            if (_body.length > 59) {
                _esTse.TripNumber = (int)_fields[16].value;
                _esTse.ShiftNumber = (int)_fields[17].value;
            }
        }

        return _esTse;
    }
}
