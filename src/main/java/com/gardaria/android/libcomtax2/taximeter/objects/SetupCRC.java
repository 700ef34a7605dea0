/*
 * Decodes a setup checksum response: a byte of error flags followed by eight integer CRCs, plus a
 * ninth when the message has more than nine fields. CrcErrorsFlags wraps that first byte and tests
 * one bit per setup area by passing the matching CrcErrorsFlagsEnum value to the inherited
 * FlagCheck. NoError is true only when the whole byte is zero.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.protocols.Utils.FlagContainerByte;

public class SetupCRC {
	
	public enum CrcErrorsFlagsEnum {
		NoError((byte)0),
		TariffGrid((byte)1),
		MES1((byte)2),
		MES2((byte)4),
		Roof((byte)8),
		ExtendedSetup((byte)16),
		ProgDates((byte)32),
		PrinterReports((byte)64);
		
		private byte _value;
		
		private CrcErrorsFlagsEnum(byte value) {
			_value = value;
		}
		
		/**
		 * Compares the int argument with the widened byte code, so only 0 and the single bits 1 to
		 * 64 match; anything else maps to NoError.
		 */
		public static CrcErrorsFlagsEnum Value(int value) {
			for(CrcErrorsFlagsEnum item : CrcErrorsFlagsEnum.values()) {
				if(item.Value() == value) {
					return item;
				}
			}
			
			return NoError;
		}
		
		public int Value() {
			return _value;
		}
	}
	
	/**
	 * Being a non-static inner class, each instance needs an enclosing SetupCRC, which the
	 * constructor below supplies.
	 */
	public class CrcErrorsFlags extends FlagContainerByte {
		
		public CrcErrorsFlags(byte mask) {
			// _mask is not declared here, so it comes from FlagContainerByte and holds the raw
			// error byte.
			_mask = mask;
		}
		
		public boolean TariffGrid() {
			return FlagCheck(CrcErrorsFlagsEnum.TariffGrid._value);
		}
		
		public boolean MES1() {
			return FlagCheck(CrcErrorsFlagsEnum.MES1._value);
		}
		
		public boolean MES2() {
			return FlagCheck(CrcErrorsFlagsEnum.MES2._value);
		}
		
		public boolean Roof() {
			return FlagCheck(CrcErrorsFlagsEnum.Roof._value);
		}
		
		public boolean ProgDates() {
			return FlagCheck(CrcErrorsFlagsEnum.ProgDates._value);
		}
		
		public boolean ExtendedSetup() {
			return FlagCheck(CrcErrorsFlagsEnum.ExtendedSetup._value);
		}
		
		public boolean PrinterReports() {
			return FlagCheck(CrcErrorsFlagsEnum.PrinterReports._value);
		}
		
		public boolean NoError() {
			// Compares the whole mask with 0 instead of testing one bit; for example 0x09
			// (TariffGrid plus Roof) gives false.
			return _mask == CrcErrorsFlagsEnum.NoError._value;
		}
	}
	
	public SetupCRC(MessageField[] fields) {
		// Fields 0 to 8 are required and must already hold the boxed types cast here.
		CrcErrors = new CrcErrorsFlags((Byte)fields[0].value);
		TotalCrc = (Integer)fields[1].value;
		TariffCRC = (Integer)fields[2].value;
		Mes1Crc = (Integer)fields[3].value;
		Mes2Crc = (Integer)fields[4].value;
		RoofSignCrc = (Integer)fields[5].value;
		ProgdatesCrc = (Integer)fields[6].value;
		ProgdatesLogoCrc = (Integer)fields[7].value;
		ExtendedSetupCrc = (Integer)fields[8].value;
		
		// The ninth CRC is optional; without it PrinterReportsTextsCrc stays 0.
		if(fields.length > 9) {
			PrinterReportsTextsCrc = (Integer)fields[9].value;
		}
	}
	
	public CrcErrorsFlags CrcErrors;
	
	public int TotalCrc;
	
	public int TariffCRC;
	
	public int Mes1Crc;
	
	public int Mes2Crc;
	
	public int RoofSignCrc;
	
	public int ProgdatesCrc;
	
	public int ProgdatesLogoCrc;
	
	public int ExtendedSetupCrc;
	
	public int PrinterReportsTextsCrc;
}
