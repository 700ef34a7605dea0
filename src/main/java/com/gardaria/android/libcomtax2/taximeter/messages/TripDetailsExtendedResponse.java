/*
 * Models the "V1" message that the taximeter sends to the PC, whose body layout depends on the
 * version number in its first byte. getMessageBodyDefinition picks an array size for that version
 * and fills it cumulatively: 28 base fields, then 2, 12, 2 and 2 more as the version rises, up to
 * 46 at version 5. After parsing, getExtendedTripDetails wraps the field array in a
 * TripDetailsExtended that is built once and then cached. shouldFire and fire let the
 * TaximeterManager raise OnTripDetailsExtendedResponseReceived only when a listener is registered.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;

public class TripDetailsExtendedResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "V1";
    /**
     * Stays null until the first getExtendedTripDetails call builds it from _fields.
     */
    private TripDetailsExtended _details = null;

    public TripDetailsExtendedResponse() {
        // The command's two characters become the message code bytes, here 'V' and '1', with the
        // taximeter as source and the PC as destination.
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TripDetailsExtendedResponse(ComTax2Message original) {
        // Builds this response from an already received ComTax2Message through the superclass
        // constructor.
        super(original);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int mesLenghtWithoutChkSum, byte[] msgBody) {
        // msgBody must hold at least one byte, because msgBody[0] is read before any field is
        // built.
        MessageField[] fields;
        // Boxed zero defaults shared by many fields below; their boxed type fixes the generic type
        // that the diamond operator infers for each MessageField.
        Long   ul = 0L;
        Integer i = 0;
        Byte byt = 0x00;

        // the first body byte is the message version; each version appends fields
        if (msgBody[0] == 1)
            fields = new MessageField[28];
        else if (msgBody[0] == 2)
            fields = new MessageField[30];
        else if (msgBody[0] == 3)
            fields = new MessageField[42];
        else if (msgBody[0] == 4)
            fields = new MessageField[44];
        else
            fields = new MessageField[46];

        // Slots 0 to 27 exist in every version, and slot 0 is the one-byte version itself, the
        // same byte tested above.
        fields[0] = new MessageField<>(1, FieldType.CT2Byte, 0);
        fields[1] = new MessageField<>(10, FieldType.CT2StringFixed, "0000000000");
        fields[2] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // nReceiptNo
        fields[3] = new MessageField<>(2, FieldType.CT2UInt16, 0);
        fields[4] = new MessageField<>(2, FieldType.CT2UInt16, 0);
        fields[5] = new MessageField<>(2, FieldType.CT2UInt16, 0);
        fields[6] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // NFreeWaiting Start
        fields[7] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // NFreeWaiting End

        fields[8] = new MessageField<>(4, FieldType.CT2Int32, 0);
        fields[9] = new MessageField<>(4, FieldType.CT2Int32, 0);
        fields[10] = new MessageField<>(4, FieldType.CT2Int32, 0);
        fields[11] = new MessageField<>(4, FieldType.CT2Int32, 0);

        fields[12] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // T1
        fields[13] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // T2
        fields[14] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // T3
        fields[15] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // T4
        fields[16] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // T5
        fields[17] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // DT1
        fields[18] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // DT2
        fields[19] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // DT3
        fields[20] = new MessageField<>(4, FieldType.CT2UInt32, 0L); // DT4
        fields[21] = new MessageField<>(1, FieldType.CT2Byte, byt); // NTipo
        fields[22] = new MessageField<>(1, FieldType.CT2Byte, i);  //Tax No
        fields[23] = new MessageField<>(20, FieldType.CT2StringFixed, "                    "); //Driver No
        fields[24] = new MessageField<>(4, FieldType.CT2StringFixed, "0000");
        fields[25] = new MessageField<>(4, FieldType.CT2UInt32, 0L);
        fields[26] = new MessageField<>(1, FieldType.CT2Byte, byt); // NTipo
        // Index 27 is the last slot of the 28-slot version 1 array.
        fields[27] = new MessageField<>(0, 0, 256, FieldType.CT2ByteArrayWithLenght, new byte[]{});

        // The checks use >= so that the blocks add up, e.g. version 3 fills slots 28-29 here and
        // 30-41 below, which fills exactly the 42 slots allocated for it.
        if (msgBody[0] >= 2) {
            fields[28] = new MessageField<>(4, FieldType.CT2Int32, 0);      //nWaitDistance
            fields[29] = new MessageField<>(2, FieldType.CT2Int16, 0);      //TaxBatteryVoltage;    
        }
        if (msgBody[0] >= 3) {
            fields[30] = new MessageField<>(1, FieldType.CT2Byte, byt); // CardType
            fields[31] = new MessageField<>(2, FieldType.CT2UInt16, i); // CardExpiry    	        
            fields[32] = new MessageField<>(4, FieldType.CT2UInt32, ul); // lPostcode
            fields[33] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch1TimeOnMeterSent
            fields[34] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch1MoneyTransaction
            fields[35] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch1TimeOnMeterReceived              
            fields[36] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch2TimeOnMeterSent
            fields[37] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch2MoneyTransaction
            fields[38] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch2TimeOnMeterReceived      
            fields[39] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch3TimeOnMeterSent
            fields[40] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch3MoneyTransaction
            fields[41] = new MessageField<>(4, FieldType.CT2UInt32, ul); // Touch3TimeOnMeterReceived
        }

        // Version 4 adds two one-byte fields, taking the array to 44 slots.
        if (msgBody[0] >= 4) {
            fields[42] = new MessageField<>(1, FieldType.CT2Byte, byt); // CardType
            fields[43] = new MessageField<>(1, FieldType.CT2Byte, byt); // PaymentAmtYN 		     
        }

        // Version 5 adds two 4-byte unsigned values, completing the 46-slot array.
        if (msgBody[0] >= 5) {
            fields[44] = new MessageField<>(4, FieldType.CT2UInt32, ul); // UnixTime
            fields[45] = new MessageField<>(4, FieldType.CT2UInt32, ul); // UnixTime For FreeWaiting Start
        }
        return fields;
    }

    /**
     * Lazily wraps the parsed fields; later calls return the same TripDetailsExtended instance.
     */
    public TripDetailsExtended getExtendedTripDetails() {
        if (_details == null)
            _details = new TripDetailsExtended(_fields);
        return _details;
    }


    @Override
    public boolean shouldFire(TaximeterManager manager) {
        return manager.OnTripDetailsExtendedResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        // Passes both the manager and this message to the registered listeners.
        manager.OnTripDetailsExtendedResponseReceived.fire(manager, this);
    }
}
