/*
 * Models the "ST" message from the taximeter to the PC, whose layout is inferred from the body
 * length without checksum. getMessageVersion maps a known length to a MsgVersion, getFieldLength
 * gives that version's field count, initCommonFields fills slots 0 to 17, and
 * getMessageBodyDefinition adds the version-specific tail. getTripDetails derives the version
 * again from the stored body length and caches a TripDetails built from the fields. Listeners are
 * reached through OnTripDetailsResponseReceived.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;

public class TripDetailsResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "ST";
    /**
     * Layout variants, each selected only by body length.
     */
    public enum MsgVersion{
    	Standard,
    	India07,
    	India20,
    	Cert26,
    	Singapore,
    	SingaporeNoTime
    }
    /**
     * Built on the first getTripDetails call, then reused.
     */
    private TripDetails _tripDetails = null;

    public TripDetailsResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TripDetailsResponse(ComTax2Message original) {
        super(original);
    }
    
    // the body length identifies the message layout version
    private MsgVersion getMessageVersion(int bodyLength){   
    	// Lengths not listed fall back to Standard, e.g. 200 gives Standard and therefore 19
    	// fields.
    	MsgVersion ver = MsgVersion.Standard;
    	switch(bodyLength){
//    		Standard
    		case 111:
    		case 191:
    		case 351:
    			ver = MsgVersion.Standard;
    			break;
    			// 	India
    		case 130:
    		case 210:
    		case 370:
    			ver = MsgVersion.India07;
    			break;
    		case 179:
    		case 259:
    		case 419:
    			ver = MsgVersion.India20;
    			break;
//    		Certs 2.6
    		case 180:
    		// Each Cert26 length is one more than the matching India20 length (180 vs 179),
    		// matching the one extra character of field 15 in initCommonFields.
    		case 260:
    		case 420:
    			ver = MsgVersion.Cert26;
    			break;
    		case 409:
    			ver = MsgVersion.Singapore;

    			break;
    		// 403 is 6 less than Singapore's 409, the same as the 2+2+1+1 bytes of slots 23 to 26
    		// that only Singapore adds.
    		case 403:
    			ver = MsgVersion.SingaporeNoTime;
    			break;
    	}
    	return ver;
    }
    /**
     * Counts equal the highest slot index filled plus one: Standard 19 (slots 0-18), India07 22
     * (0-21), SingaporeNoTime 23 (0-22), Singapore 27 (0-26), India20 and Cert26 29 (0-28).
     */
    private int getFieldLength(MsgVersion ver){   
    	switch(ver){
//    		Standard
    		case Standard:
    			return 19 ;
    			// 	India
    		case India07:
    			return 22 ;
    		case Singapore:
	    		return 27 ;
    		case SingaporeNoTime:
	    		return 23 ;
    		case India20:
    		case Cert26:
    			return 29;
    		default:
    			return 19 ;
    	}
    }
    
    /**
     * Fills slots 0 to 17, which every version shares.
     */
    private void initCommonFields(MessageField[] fields, MsgVersion ver){
        fields[0] = new MessageField<>(10, FieldType.CT2StringFixed, "0000000000");
        fields[1] = new MessageField<>(8, FieldType.CT2StringFixed, "00000000");
        fields[2] = new MessageField<>(8, FieldType.CT2UintString, 0);
        fields[3] = new MessageField<>(6, FieldType.CT2UintString, 0);
        fields[4] = new MessageField<>(8, FieldType.CT2UintString, 0);
        fields[5] = new MessageField<>(8, FieldType.CT2UintString, 0);
        fields[6] = new MessageField<>(4, FieldType.CT2UintString, 0);
        fields[7] = new MessageField<>(4, FieldType.CT2StringFixed, "0000"); 
        fields[8] = new MessageField<>(4, FieldType.CT2StringFixed, "0000");  
        fields[9] = new MessageField<>(5, FieldType.CT2UintString, 0);
        fields[10] = new MessageField<>(5, FieldType.CT2UintString, 0);
        fields[11] = new MessageField<>(1, FieldType.CT2Byte, 0);
        fields[12] = new MessageField<>(1, FieldType.CT2Byte, 0);
        fields[13] = new MessageField<>(20, FieldType.CT2StringFixed, "00000000000000000000");
        fields[14] = new MessageField<>(4, FieldType.CT2StringFixed, "0000");
        // Cert26 widens field 15 from 8 to 9 characters.
        if (ver == MsgVersion.Cert26)
        	fields[15] = new MessageField<>(9, FieldType.CT2StringFixed, "000000000");
        else
              	fields[15] = new MessageField<>(8, FieldType.CT2StringFixed, "00000000");
        fields[16] = new MessageField<>(4, FieldType.CT2StringFixed, "0000");
        fields[17] = new MessageField<>(3, FieldType.CT2UintString, 0);
    	
    }
    @Override
    public MessageField[] getMessageBodyDefinition(int mesLenghtWithoutChkSum) {
    	MsgVersion ver = getMessageVersion(mesLenghtWithoutChkSum);
    	int fieldsLen = getFieldLength(ver);
    	MessageField[] fields = new MessageField[fieldsLen];
    	initCommonFields(fields, ver);

		// Slot 18 starts as a string array; only Standard keeps it, and every other case replaces
		// it.
		fields[18] = new MessageField<>(0, 0, 240, FieldType.CT25CharFixedStringArray, new String[]{});
    	switch(ver){
//    		Standard
    		case Standard:
    			break;
    		case Singapore: 
    		case SingaporeNoTime: 
    			fields[18] = new MessageField<>(8, FieldType.CT2UintString, 0);
    			fields[19] = new MessageField<>(8, FieldType.CT2UintString, 0);
    			fields[20] = new MessageField<>(8, FieldType.CT2UintString, 0);
    			fields[21] = new MessageField<>(8, FieldType.CT2UintString, 0);
    			// A 260-byte raw block shared by both Singapore variants.
    			fields[22] = new MessageField<>(260, FieldType.CT2ByteArray, new byte[260]);
    			if (ver == MsgVersion.Singapore){
    	    	     fields[23] = new MessageField<>(2, FieldType.CT2UintString, 0);
    	    	     fields[24] = new MessageField<>(2, FieldType.CT2UintString, 0);
    	    	     fields[25] = new MessageField<>(1, FieldType.CT2Byte, 48);
    	    	     fields[26] = new MessageField<>(1, FieldType.CT2Byte, 48);
    			}
	    		break ;
    		case India07:
    			fields[18] = new MessageField<>(5, FieldType.CT2UintString, 0);
    			fields[19] = new MessageField<>(8, FieldType.CT2UintString, 0);
    			fields[20] = new MessageField<>(6, FieldType.CT2UintString, 0);
    			// India07 ends with the same string array, moved to slot 21.
    			fields[21] = new MessageField<>(0, 0, 240, FieldType.CT25CharFixedStringArray, new String[]{});
    			break ;
    			// 	India
    		case Cert26:
    		case India20:
				//RID 5
				//fMeter 	   8
				//JID 	   6
				//VNo      1	
				//NTipo    16	
				//Driver No4	
				    fields[18] = new MessageField<>(5, FieldType.CT2UintString, 0);
				    fields[19] = new MessageField<>(8, FieldType.CT2UintString, 0);
				    fields[20] = new MessageField<>(6, FieldType.CT2UintString, 0);
				    fields[21] = new MessageField<>(1, FieldType.CT2Byte, 0);
				    fields[22] = new MessageField<>(16, FieldType.CT2StringFixed, "                ");
				    fields[23] = new MessageField<>(4, FieldType.CT2StringFixed, "0000");
				    fields[24] = new MessageField<>(8, FieldType.CT2UintString, 0);
				    fields[25] = new MessageField<>(4, FieldType.CT2UintString, 0);
				    fields[26] = new MessageField<>(8, FieldType.CT2UintString, 0);
				    fields[27] = new MessageField<>(8, FieldType.CT2UintString, 0);
				    // India20 and Cert26 end with the string array in slot 28.
				    fields[28] = new MessageField<>(0, 0, 240, FieldType.CT25CharFixedStringArray, new String[]{});
			    break;
    	}
    	return fields;
    }
    public TripDetails getTripDetails() {
        if (_tripDetails == null)
            _tripDetails = new TripDetails(_fields, getMessageVersion(_body.length));
        return _tripDetails;
    }

    @Override
    public boolean shouldFire(TaximeterManager manager) {

        // Returns false when no listener is registered, so fire is skipped.
        return manager.OnTripDetailsResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnTripDetailsResponseReceived.fire(manager, this);
    }
}
