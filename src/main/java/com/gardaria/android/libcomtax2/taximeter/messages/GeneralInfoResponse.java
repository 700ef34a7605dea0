/*
 * Represents the "SG" message, which carries the taximeter's general information and is tagged
 * with devices TAX then PC. The body layout depends on how long the received body is: a 98-byte
 * base of 25 fields, 115 bytes with two more fields, and 131 bytes with two further fields.
 * getGeneralInfo turns the parsed fields into a GeneralInfo object once and caches it. fire and
 * shouldFire hand the message to the manager's OnGeneralInfoResponseReceived event, and only when
 * a listener is registered.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.DecimalDigitsForMoney;
import com.gardaria.android.libcomtax2.taximeter.objects.GeneralInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterFamilyID;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterStatus;

public class GeneralInfoResponse extends ComTax2Message implements ITaximeterMessage {
 
	private static final int VER_HwID_Len114 = 114;
	private static final int VER_Old_Len98 = 98;
	
	public static final String COMMAND = "SG";

	private GeneralInfo _generalInfo;
	
	public GeneralInfoResponse() {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}
	
	public GeneralInfoResponse(ComTax2Message message) {
		super(message);
	}

	/**
	 * Raises the manager's event with the manager as sender and this message as the argument.
	 */
	@Override
	public void fire(TaximeterManager manager) {
		manager.OnGeneralInfoResponseReceived.fire(manager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager manager) {
		// Returns true only when at least one listener is registered, so the message is not
		// dispatched when nobody would receive it.
		return manager.OnGeneralInfoResponseReceived.getRegisteredListenersCount() > 0;
	}
	
	public GeneralInfo getGeneralInfo() {
		// Built on first use and cached, so every later call returns the same object, even if
		// _fields changes afterwards.
		if (_generalInfo==null) {
			_generalInfo = new GeneralInfo(_fields, _body.length);
		}
		return _generalInfo;
	}
	/**
	 * Picks the layout from the length of _body and ignores bodyLen. The base fields add up to 98
	 * bytes, the two optional fields add 17 bytes (16 + 1) for 115, and the last two add 16 bytes
	 * (15 + 1) for 131. For example, a 120-byte body gives 27 fields, and the trailing 5 bytes are
	 * left out of the layout.
	 */
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLen) {
		MessageField[] fields = null; // field count depends on the body length
		if (_body.length >= 131) {
			fields = new MessageField[29];
		} else if (_body.length >= 115) {
			fields = new MessageField[27];
		} else {
			fields = new MessageField[25];
		}
				
		fields[0] = new MessageField<String>(10, FieldType.CT2StringFixed, "0000000000");//_sSerialNumber;
		fields[1] = new MessageField<Long>(4, 4, 4, FieldType.CT2UInt32, 0L);//_SerialNumber;
		fields[2] = new MessageField<Byte>(1, FieldType.CT2Byte, TaximeterStatus.Disabled.getValue());//_Status;
		fields[3] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0);//_TaxiDial
		fields[4] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0);//_PayinoutTariff
		fields[5] = new MessageField<Byte>(1, FieldType.CT2Byte, TaximeterFamilyID.F1F3.getValue());//_FamilyID;
		fields[6] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0);//_HardwareID;
		fields[7] = new MessageField<Integer>(2, FieldType.CT2UInt16, 0);//_FirmwareID;
		fields[8] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0);//_Hibernation;
		fields[9] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0);//_Backlight;
		fields[10] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0);//_LowLight;
		fields[11] = new MessageField<byte[]>(3, FieldType.CT2ByteArray, new byte[3]);//_EarlyBirdDelay[3];
		fields[12] = new MessageField<byte[]>(3, FieldType.CT2ByteArray, new byte[3]);//_CurrentFare[3];
		fields[13] = new MessageField<String>(5, FieldType.CT2StringFixed, "00000");//_carID[5];
		fields[14] = new MessageField<String>(17, FieldType.CT2StringFixed, "00000000000000000");//_driverID[17];
		fields[15] = new MessageField<byte[]>(5, FieldType.CT2ByteArray, new byte[5]);//_driverIdLong
		fields[16] = new MessageField<Long>(4, FieldType.CT2UInt32, 0L);//_TripNumber;
		fields[17] = new MessageField<Byte>(1, FieldType.CT2Byte, DecimalDigitsForMoney.Cents.getValue());//_DecimalDigitsForTheMoney;
		fields[18] = new MessageField<byte[]>(2, FieldType.CT2ByteArray, new byte[2]);//_BatteryVoltage[2];
		fields[19] = new MessageField<Integer>(2, FieldType.CT2UInt16, 0);//_TripCounter;
		fields[20] = new MessageField<Integer>(3, FieldType.CT2UInt24, 0);//_TotalDriver; // total driver 24
		fields[21] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0);//_TaximeterLocked;  // lock rides	
		fields[22] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0);//_LockTime;  // lockout time	
		fields[23] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0);//_HighTariffFlag;  		
		fields[24] = new MessageField<String>(26, FieldType.CT2StringFixed, "00000000000000000000000000");//_sBreaksInfo[26];	
		// These checks use the same thresholds as the array sizing above, so slots 25–28 are
		// written only when the array has room for them. If the two sets of thresholds drift
		// apart, this code throws ArrayIndexOutOfBoundsException or leaves null slots.
		if (_body.length >= 115) {
			fields[25] = new MessageField<String>(16, FieldType.CT2StringFixed, "0000000000000000");//_PDA_ID[16];
			fields[26] = new MessageField<Integer>(1, FieldType.CT2Byte, 0);//_KM4BackupStatus;  // seed backup status
		} 
		if (_body.length >= 131) {
			fields[27] = new MessageField<String>(15, FieldType.CT2StringFixed, "000000000000000");//_HW_ID[15];
			fields[28] = new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0);//_PDA_type;
		}
		return fields;
	}

}
