package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.taximeter.TaximeterUtilities;

/**
 * Mutable snapshot of the taximeter state; every field is public and nothing here validates or
 * links them, so values stay as the filler set them.
 */
public class ExtendedStatus {
	
	public byte Version;
	
	public CountingModes CountingMode;
	
	public long TipAmount;
	public int ShiftNumber;
	public long DriverID;
	public long HiredTime;
	/**
	 * Stored as float, unlike the integer counters around it.
	 */
	public float HiredDistance;
	
	public long CurrentTotalExtraIncome;
	public long CurrentFareAmount;
	
	public long TaxAmount;
	
	public byte ActiveTask;
	public byte ActiveTariffId; //id of tariffs
	public byte SubStatusCode;
	public TaximeterStatusCodes StatusCode;
	
	
	public byte CurrentMesIndex; //represent the current MES to display
	public MesValues MESAmounts; //MES values (amounts)
	public DisplayLeds MainDisplayLeds; //leds management
	public String MainDisplayString; //leds parsed in a readable string
	public FlashingLedMask MainDisplayFlash; //leds flashing
	public DisplayLeds SecondaryDisplayLeds; //leds management
	public String SecondaryDisplayString; //leds parsed in a readable string
	public FlashingLedMask SecondaryDisplayFlash; //leds flashing
	public byte ThirdDisplaySizeHeight;
	public byte ThirdDisplaySizeWidth;
	public String ThirdDisplayString; //leds parsed in a readable string
	public byte FourthDisplaySizeHeight;
	public byte FourthDisplaySizeWidth;
	public String FourthDisplayString; //leds parsed in a readable string
	public String TariffDisplayString;
	public FlashingTariffDisplayMask TariffDisplayFlashingMask;
	public StaticLeds StaticLeds; //leds stati
	public StaticLedsFlashing StaticLedsFlashing;
	public byte CurrentColorSchemaIndex;
	public byte RoofMessageIndex;
	public String TariffIndexOnDisplay;
	
	public boolean SeatSensorPassengerDetected;
	
	/**
	 * Typed as Object, so readers must cast to the customization class they expect, such as
	 * CustomizationNorway.
	 */
	public Object CustomizedData; //oggetto contenente tutti i dati da aggiungere se i flash sono customizzati 
	
	/**
	 * Inner (non-static) class, so an instance can only be created through an existing
	 * ExtendedStatus.
	 */
	public class CustomizationNorway {
		public int TripNumber;

		public int ReceiptNumber;

		public long LoadValueTimer1;
		public long LoadValueTimer2;
		public long ProgDate;
		public long AmountFlagDown;

		public long AmountTripFee;
		public long AmountFromSerialPortSupplement;
		public long AmountDiscount;
		public long AmountMinimumFare;

		/**
		 * Null until assigned; no length is fixed here.
		 */
		public long[] ExtraCharges;

		public short PaymentType;

		public byte VehicleMoving;

		public int VATRate;
		public byte ProgDatePriority;
		public byte SumFlag;

		public byte MinimumFareFlag;
		public byte RealWorkingBlock;

		public byte BmTimerSMTExpired;
	}

	/**
	 * Converts the raw tariff id byte through TaximeterUtilities; ActiveTariffId itself is left
	 * unchanged.
	 */
	public String getActiveTariffIdString() {
		return TaximeterUtilities.getTariffCode(ActiveTariffId);
	}
	
	
}
