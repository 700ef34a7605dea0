/*
 * Groups the text form of FMS output values, holding some as plain strings and others as small
 * holder objects of related strings. The constructor marks the message type as FMS and gives each
 * top-level field a starting value (an empty string, a fresh holder or a zero-length array), so
 * readers can inspect them before any data are stored. The holder classes are non-static inner
 * classes, so each instance belongs to an OutputMsgStr, and the two factory methods let outside
 * code create elements for VW and DC2.
 */
package com.gardaria.can.FMS;

public class OutputMsgStr extends OutputMsgBase
{
	public class DoorSatusDataStr
	{
		public String Enable = "";
		public String Open = "";
		public String Lock = "";
	}
	
	public class FuelLevelStr
	{
		public String FuelLevel1 = "";
		public String FuelLevel2= "";
	}
	
	public class CCVSFieldStr
	{
		public String VehicleSpeed = "";
		public String ClutchSwitch = "";
		public String BrakeSwitch = "";
		public String CruiseControl = "";
		public String PTO = "";
		public String ParkingBrakeSwitch = "";
		public String CruiseControlStatus = "";
	}	
	
	public class ElectronicEngineControlStr
	{
		public String AcceleratorPedalAngle = "";
		public String EngineLoad= "";
	}	
	
	public class TachographInformationStr
	{
		/**
		 * DriverCard1 and DriverCard2 each get their own DriverCardStr instance, so the two cards
		 * never share state.
		 */
		public class DriverCardStr
		{
			public String CardPresent = "";
			public String WorkingState = "";
			public String TimeRelatedStatus = "";
		}	
		
		public String Speed = "";
		public String MotionDetector = "";
		public String OverspeedDetector = "";
		public String DirectionIndicator = "";
		public String Performance = "";
		public String HandlingInformation = "";
		public String SystemEvent = "";
		public DriverCardStr DriverCard1 = new DriverCardStr();
		public DriverCardStr DriverCard2 = new DriverCardStr();
	}	

	public class FuelEconomyStr
	{
		public String FuelRate = "";
		public String InstantaneusFuelRate = "";
	}	

	public class AxleDataStr
	{
		public String Location = "";
		public String TireLocation = "";
		public String Weight = "";
	}
	
	public class FMSVersionStr
	{
		public String FMSVersion = "";
		public String DiagnosticSupport = "";
		public String RequestsSupported = "";
	}
	
	public class DriverIdentificatorStr
	{
		public String Driver1ID = "";
		public String Driver2ID = "";
	}

	public class DoorControl1Str
	{
		public String StatusOfDoors = "";
		public String RampWheelChairlift = "";
		public String PositionOfDoors = "";
	}	
	
	public class AlternatorStatusStr
	{
		public String AlternatorStatus1 = "";
		public String AlternatorStatus2 = "";
		public String AlternatorStatus3 = "";
		public String AlternatorStatus4 = "";
	}	
	
	public class AirSupplyPressureStr
	{
		public String ServiceBrakeAirPressureCircuit1 = "";
		public String ServiceBrakeAirPressureCircuit2 = "";
	}
	
	public class ElectronicTransmissionControllerStr
	{
		public String SelectedGear = "";
		public String CurrnetGear = "";
	}
	
	public class AirSuspensionControlStr
	{
		public String FrontAxleLeft = "";
		public String FrontAxleRight = "";
		public String RearAxleLeft = "";
		public String RearAxleRight = "";
	}
	
	/**
	 * Unlike most other holders, the fields here and in EngineSpeedStr have no initializer and
	 * start as null, so code reading them must handle null until they are set.
	 */
	public class ElectronicRetarderControllerStr
	{
		public String Torque;
		public String NonEngine;
		public String TorqueState;
	}
	
	public class EngineSpeedStr
	{
		public String Speed;
		public String Torque;
	}
	
	/**
	 * VW, DC2 and FMS1 have variable length; the constructor sets them to zero-length arrays, so
	 * loops and length checks run without a null check.
	 */
	public AxleDataStr[] VW;
	public DoorSatusDataStr[] DC2;
	public String[] FMS1;
	/**
	 * AxleDataStr and DoorSatusDataStr are inner classes, so these factory methods let outside
	 * code build elements bound to this object without the outer.new syntax.
	 */
	public AxleDataStr AxleDataStrCreate() { return new AxleDataStr(); }
	public DoorSatusDataStr DoorSatusDataStrCreate() { return new DoorSatusDataStr(); }
	
	public String VHDR;
	public String VI;
	public FuelEconomyStr LFE;
	public String VEP4;
	public String VDC2;
	public String TD;
	public String EBC1;
	public String SERV;
	public String CVW;
	public String LFC;
	/**
	 * Starts at -1; the constructor sets neither this nor MsgIndex, so MsgIndex keeps the char
	 * default of zero.
	 */
	public int    MsgVersion = -1;
	public String ET1;
	public char   MsgIndex;
	public FuelLevelStr DD;
	public String HOURS;
	public FMSVersionStr FMS;
	public ElectronicTransmissionControllerStr ETC2;
	public String EEC14;
	public String AMB;
	public DoorControl1Str DC1;
	public String GFC;
	public String PTODE;
	public String HRLFC;
	public AirSuspensionControlStr ASC4;
	public String ConfigurableHeader;
	public String Uptime;
	public String OverrunFlag;
	public String MissingFields;
	public String AT1T1I;
	public ElectronicRetarderControllerStr ERC1; 
	
	public AirSupplyPressureStr AIR1;
	
	public AlternatorStatusStr AS;
	
	public CCVSFieldStr CCVS;
	public ElectronicEngineControlStr EEC2;
	public EngineSpeedStr EEC1;
	public TachographInformationStr TCO;
	public DriverIdentificatorStr DI;
	
    public OutputMsgStr()
    {
    	// MessageType comes from OutputMsgBase; setting it here tags the object as an FMS message.
    	MessageType = OperativeModeEnum.FMS;
    	ConfigurableHeader = "";
    	Uptime = "";
    	OverrunFlag = "";
    	CCVS = new CCVSFieldStr();
    	EEC2 = new ElectronicEngineControlStr();
    	LFC = "";
    	DD = new FuelLevelStr();
    	EEC1 = new EngineSpeedStr();
    	HOURS = "";
    	VI = "";
    	FMS = new FMSVersionStr();
    	VHDR = "";
    	TCO = new TachographInformationStr();
    	ET1 = "";
    	AMB = "";
    	DI = new DriverIdentificatorStr();
    	LFE = new FuelEconomyStr();
    	VW = new AxleDataStr[0];
    	SERV = "";
    	PTODE = "";
    	HRLFC = "";
    	DC1 = new DoorControl1Str();
    	DC2 = new DoorSatusDataStr[0];
    	TD = "";
    	AS = new AlternatorStatusStr();
    	AIR1 = new AirSupplyPressureStr();
    	ETC2 = new ElectronicTransmissionControllerStr();
    	ASC4 = new AirSuspensionControlStr();
    	FMS1 = new String[0];
    	AT1T1I = "";
    	CVW = "";
    	ERC1 = new ElectronicRetarderControllerStr();
    	EBC1 = "";
    	EEC14 = "";
    	GFC = "";
    	VEP4 = "";
    	VDC2 = "";
    }
}
