/*
 * Decodes one block of FMS tell-tale data from up to 16 text bytes into 15 elements, each pairing
 * an indicator type with its status. The constructor first fills a 16-byte raw array, then takes
 * byte 0 as the block index and bytes 1 to 15 as element statuses. Each element's type number is
 * derived from the block index and its position and looked up in TellTaleElementType, while its
 * status comes from TellTaleElementStatus.
 */
package com.gardaria.can.FMS;

import com.gardaria.protocols.Utils.Utilities;

public class TellTaleBlock 
{
	/**
	 * Its fields are filled by the enclosing block's constructor, and the accessors only read
	 * them.
	 */
	public class TellTaleElement
	{	
		TellTaleElementType _elementType;
		TellTaleElementStatus _status;
		int _positionInBlock;
		int _blockID;
		
		public int BlockID()
		{
			return _blockID;
		}

		public TellTaleElementType ElementType()
		{
			return _elementType;
		}

		public int PositionInBlock()
		{
			return _positionInBlock;
		}

		public TellTaleElementStatus Status()
		{
			return _status;
		}

		@Override
		public String toString() 
		{
			return String.format("%d-%d %s: %s", _blockID, _positionInBlock, _elementType, _status);
		}
		
	}

	public static enum TellTaleElementType
	{
		Unknown(0), 
		CoolingAirConditioning(1), 
		HighBeam_MainBeam(2), 
		LowBeam_DippedBeam(3),
		TurnSignals(4), 
		HazardWarning(5), 
		ProvisionForTheDisabledOrHandicappedPersons(6), 
		ParkingBrake(7),
		BrakeFailure_BrakeSystemMalfunction(8), 
		HatchOpen(9), 
		FuelLevel(10), 
		EngineCoolantTemperature(11),
		BatteryChargingCondition(12), 
		EngineOilX(13), 
		PositionLights_SideLights(14), 
		FrontFogLight(15),
		RearFogLight(16), 
		ParkHeating(17), 
		Engine_MilIndicator(18), 
		ServiceCallForMaintenance(19),
		TransmissionFluidTemperature(20), 
		ransmissionFailure_Malfunction(21),
		AntiLockBrakeSystemFailure(22), 
		WornBrakeLinings(23), 
		WindscreenWasherFluid_WindshieldWasherFluid(24),
		TireFailure_Malfunction(25), 
		Malfunction_GeneralFailure(26), 
		EngineOilTemperature(27),
		EngineOilLevel(28), 
		EngineCoolantLevel(29), 
		SteeringFluidLevel(30), 
		SteeringFailure(31),
		HeightControl_Levelling(32), 
		Retarder(33), 
		EngineEmissionSystemFailure_MilIndicator(34),
		ESC_Indication(35), 
		BrakeLights(36), 
		Articulation(37), 
		StopRequest(38), 
		PramRequest(39),
		BusStopBrake(40), 
		AdBlueLevel(41), 
		Raising(42), 
		Lowering(43), 
		Kneeling(44),
		EngineCompartmentTemperature(45), 
		AuxillaryAirPressure(46), 
		AirFilterClogged(47),
		FuelFilterDifferentialPressure(48), 
		SeatBelt(49), 
		EBS(50), 
		LaneDepartureIndication(51),
		AdvancedEmergencyBrakingSystem(52), 
		ACC(53), 
		TrailerConnected(54), 
		Trailer_1_2(55),
		Airbag(56), 
		EBS_Trailer_1_2(57), 
		TachographIndication(58),
		ESC_SwitchedOff(59), 
		LaneDepartureWarningSwitchedOff(60);

		private int _value;
		
		private TellTaleElementType(int value)
		{
			_value = value;
		}
		
		/**
		 * Linear search over all constants; a number without a constant, such as one above 60 or
		 * below zero, maps to Unknown.
		 */
		public static TellTaleElementType Value(int value)
		{
			for (TellTaleElementType elementType  : values())
				if (elementType.Value() == value)
					return elementType;
			return Unknown;
		}

		public int Value() { return _value; }
	}
	
	public static enum TellTaleElementStatus
	{
		Off((byte) 0x00),
		CondRed((byte) 0x01),
		CondYellow((byte) 0x02),
		CondInfo((byte) 0x03),
		Reserved_100((byte) 0x04),
		Reserved_101((byte) 0x05),
		Reserved_110((byte) 0x06),
		NotAvailable((byte) 0x07),
		NotReceived((byte) 0xFF);

		private byte _value;
		
		private TellTaleElementStatus(byte value)
		{
			_value = value;
		}
		
		/**
		 * Compares the signed byte with each constant's sign-extended value, so 0xFF matches
		 * NotReceived as -1 on both sides; bytes 0x08 to 0xFE also fall back to NotReceived.
		 */
		public static TellTaleElementStatus Value(byte value)
		{
			for (TellTaleElementStatus element  : values())
				if (element.Value() == value)
					return element;
			return NotReceived;
		}

		public int Value() { return _value; }
	}
	
	TellTaleElement[] _elements;
	int _blockIndex;
	byte[] _rawData = new byte[16];
	
	public TellTaleElement[] Elements()
	{
		return _elements;
	}
	
	public byte[] RawData()
	{
		return _rawData;
	}
	
	public TellTaleBlock(String[] rawData)
	{
		// Inputs shorter than 16 strings are padded with 0xFF, the same value handed to
		// TryParseByte as its default.
		for (int i = 0; i < 16; i++)
		{
			if (rawData.length > i)
				_rawData[i] = Utilities.TryParseByte(rawData[i], (byte) 0xFF);
			else _rawData[i] = (byte) 0xFF;
		}
		// The byte is signed, so an absent first string (padding 0xFF) gives block index -1, and
		// every computed type number is then between -14 and 0, resolving to Unknown.
		_blockIndex = _rawData[0];
		_elements = new TellTaleElement[15];
		for (int i = 0; i < _elements.length; i++)
		{
			_elements[i] = new TellTaleElement();
			// Type numbers run block by block in steps of 15: block 2, position 3 (i = 2) gives
			// 2*15+2+1 = 33, which is Retarder.
			_elements[i]._elementType = TellTaleElementType.Value((_blockIndex * 15) + i + 1);
			_elements[i]._status = TellTaleElementStatus.Value(_rawData[i + 1]);
			_elements[i]._positionInBlock = i + 1;
			_elements[i]._blockID = _blockIndex;
		}
	}
	
	public int get_blockIndex()
	{
		return _blockIndex;
	}
}
