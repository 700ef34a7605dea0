/*
 * Holds one event record read from the taximeter: identifiers, running totals, local time and
 * e-seal event data, with each time kept both as a Calendar and as a raw long. Two nested enums
 * turn event and e-seal code bytes into constants, and fall back to a default for any byte they do
 * not list.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import java.util.Calendar;

public class ExtendedStatusTSE {
	public TaximeterStatus TaximeterStatus;
	public EventTypeTSEEnum EventTypeTSE;
	
	public int ShiftNumber;
	public int TripNumber;
	
	public long DriverNumber;
	public String CarID;
	
	public long TotalDistance;
	public long TotalDistanceService; //(that is, total distance TLHD)
	public long TotalTrips;
	public long KConst;
	
	public Calendar TaximeterLocalTime;
	public long TaximeterLocalTimeRaw;
	
	public long TotalFareAmountGross;
	public long TotalExtrasAmountGross;
	public long TotalDiscountAmountGross;
	
	public long TotalVATAmount;
	public short TariffCRC;
	
	public Calendar ESealEventTime;
	public long ESealEventTimeRaw;
	public ESealEventCodeEnum ESealEventCode;
	
	
	public enum EventTypeTSEEnum {
		None((byte)0x00),
		SleepExitOrPowerOn((byte)0x01),
		SleepEnter((byte)0x02),
		ShiftOpen((byte)0x03),
		ShiftClose((byte)0x04),
		PauseStart((byte)0x05),
		PauseEnd((byte)0x06),
		TripStart((byte)0x07),
		TripEnd((byte)0x08),;
		private byte _value;
		EventTypeTSEEnum(byte val) {
			this._value = val;
		}
		
		/**
		 * Linear scan of values(); 0x07 gives TripStart, while 0x09 gives None, which is the same
		 * result as an explicit 0x00.
		 */
		public static EventTypeTSEEnum Value(byte value) {
			for(EventTypeTSEEnum ety : EventTypeTSEEnum.values()) {
				if (ety.Value() == value ) {
					return ety;
				}
			}
			return None;
		}
		
		public byte Value() {
			return _value;
		}
	};
	
	public enum ESealEventCodeEnum {
		/**
		 * Unknown carries -1, so a received 0xFF byte resolves to Unknown as well.
		 */
		Unknown((byte)-1),
		KConstantChange((byte)0x01),
		TariffChange((byte)0x03);
		
		private byte _value;
		ESealEventCodeEnum(byte value){
			this._value = value;
		}
		
		/**
		 * Only 0x01 and 0x03 match; 0x02 or any other byte yields Unknown.
		 */
		public static ESealEventCodeEnum Value(byte value) {
			for(ESealEventCodeEnum ese : ESealEventCodeEnum.values()) {
				if(ese.Value() == value ) {
					return ese;
				}
			}
			return Unknown;
		}
		
		public byte Value() {
			return _value;
		}
		
	}
	

}
