/*
 * Decodes a version reply, given as an array of message fields, into public version, hardware and
 * production fields. The constructor picks a layout by field count and casts each field's value to
 * Byte or String. It hands the results to PopulateInfo, which stores them, resolves the hardware
 * type and wraps the device type mask. Longer layouts add hardware type, device type mask and gate
 * array values, and fields that a shorter layout lacks stay at zero.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Date;

public class AitpVersionInfo {
	public short Version;
	public short SubVersion;
	public String CountryCode;
	public short FirmwareCheckSum;
	public String HwID;
	public short HardwareVersion;
	public short HardwareSubVersion;
	public Date ProductionDate;
	public short HardwareTypeValue;
	public HardwareTypes HardwareType;
	public BoardDeviceInfo BoardDeviceType;
	public short GateArrayVersion;
	public short GateArrayType;
	
	
	public AitpVersionInfo (MessageField[] mfls) 
	{

		// The four-field layout holds only version, subversion, country code and firmware
		// checksum. The hardware ID becomes empty, the hardware numbers become zero and the
		// production date is set to the current time.
		if(mfls.length == 4)
		{
			PopulateInfo(((Byte) mfls[0].value).shortValue(), 
						 ((Byte) mfls[1].value).shortValue(), 
						 (String) mfls[2].value,
						 ((Byte) mfls[3].value).shortValue(),
						 "",
						 (short)0,
						 (short)0,
						 new Date(),
						 (short)0,
						 (short)0);
		}
				
		else if(mfls.length == 11)
		{		
			// Fields 8, 9 and 10 hold day, month and year. The deprecated Date constructor counts
			// years from 1900 and months from zero, so a year byte y means 2000 + y and a month
			// byte m becomes m - 1.
			Date prodDate = new Date(((Byte) mfls[10].value).shortValue() + 100, ((Byte) mfls[9].value).shortValue() - 1, ((Byte) mfls[8].value).shortValue());
			// Field 5 is skipped in this layout and in every longer one.
			PopulateInfo(((Byte) mfls[0].value).shortValue(), 
						 ((Byte) mfls[1].value).shortValue(), 
					     (String) mfls[2].value,
					     ((Byte) mfls[3].value).shortValue(),
					     (String) mfls[4].value,
					     ((Byte) mfls[6].value).shortValue(),
					     ((Byte) mfls[7].value).shortValue(),
					     prodDate,
					     (short) 0,
					     (short) 0);
		}
		else if(mfls.length < 13)
		{
				// This branch is taken for the remaining lengths under 13, for example 12 fields,
				// and adds field 11 as the hardware type value.
				Date prodDate = new Date(((Byte) mfls[10].value).shortValue() + 100, ((Byte) mfls[9].value).shortValue() - 1, ((Byte) mfls[8].value).shortValue());
				PopulateInfo(((Byte) mfls[0].value).shortValue(), 
							 ((Byte) mfls[1].value).shortValue(), 
						     (String) mfls[2].value,
						     ((Byte) mfls[3].value).shortValue(),
						     (String) mfls[4].value,
						     ((Byte) mfls[6].value).shortValue(),
						     ((Byte) mfls[7].value).shortValue(),
						     prodDate,
						     ((Byte) mfls[11].value).shortValue(),
						     (short) 0);
				
		}
		else if(mfls.length < 15)
		{
					// This branch is used for 13 or 14 fields, where field 12 supplies the device
					// type mask.
					Date prodDate = new Date(((Byte) mfls[10].value).shortValue() + 100, ((Byte) mfls[9].value).shortValue() - 1, ((Byte) mfls[8].value).shortValue());
					PopulateInfo(((Byte) mfls[0].value).shortValue(), 
								 ((Byte) mfls[1].value).shortValue(), 
							     (String) mfls[2].value,
							     ((Byte) mfls[3].value).shortValue(),
							     (String) mfls[4].value,
							     ((Byte) mfls[6].value).shortValue(),
							     ((Byte) mfls[7].value).shortValue(),
							     prodDate,
							     ((Byte) mfls[11].value).shortValue(),
							     ((Byte) mfls[12].value).shortValue());
		}
		else 
		{
			Date prodDate = new Date(((Byte) mfls[10].value).shortValue() + 100, ((Byte) mfls[9].value).shortValue() - 1, ((Byte) mfls[8].value).shortValue());
			PopulateInfo(((Byte) mfls[0].value).shortValue(), 
						 ((Byte) mfls[1].value).shortValue(), 
					     (String) mfls[2].value,
					     ((Byte) mfls[3].value).shortValue(),
					     (String) mfls[4].value,
					     ((Byte) mfls[6].value).shortValue(),
					     ((Byte) mfls[7].value).shortValue(),
					     prodDate,
					     ((Byte) mfls[11].value).shortValue(),
					     ((Byte) mfls[12].value).shortValue());
			// Only layouts of 15 or more fields carry the gate array version and type, in fields
			// 13 and 14.
			GateArrayVersion = ((Byte) mfls[13].value).shortValue();
			GateArrayType = ((Byte) mfls[14].value).shortValue();
	
		}
	}
		
	private void PopulateInfo(short version, short subVersion, String countryCode, short firmwareCheckSum, String hwId,
			 short hardwareVersion, short hardwareSubVersion, Date productionDate, short hardwareTypeValue, short deviceTypeMask)
	{
		
		Version = version;
		SubVersion = subVersion;
		CountryCode = countryCode;
		FirmwareCheckSum = firmwareCheckSum;
		HwID = hwId;
		HardwareVersion = hardwareVersion;
		HardwareSubVersion = hardwareSubVersion;
		ProductionDate = productionDate;
		HardwareTypeValue = hardwareTypeValue;
		// The lookup may return null for an unlisted value. The check below replaces null with
		// Unknown, so HardwareType is never left null after construction.
		HardwareType = HardwareTypes.getValue(hardwareTypeValue);
		BoardDeviceType = new BoardDeviceInfo(deviceTypeMask);
		
		if(HardwareType == null) HardwareType = HardwareTypes.Unknown;
	}
	
	public String getHardwareTypeString(){
		if(HardwareType == null || HardwareType == HardwareTypes.Unknown){
			// An unknown type is shown as the Unknown constant's text plus the raw number in
			// parentheses, so unlisted hardware codes stay visible.
			return String.format("%s (%d)", HardwareTypes.Unknown, HardwareTypeValue);
		}else{
			// A known type is shown as its constant name with underscores turned into spaces.
			return HardwareType.toString().replace("_", " ");
		}
	}
}
