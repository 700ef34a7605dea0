/*
 * Holds one output message's values as a data object with public fields and no behaviour beyond
 * construction. The constructor fills every field with an absence marker (NaN for numbers,
 * NotAvailable or Not_Available for enums, empty strings and arrays, -1 for version and uptime,
 * the epoch for TD), so absence is tested against those markers rather than null. Grouped readings
 * sit in non-static inner classes, which need an enclosing OutputMsg; the constructor and the two
 * Create methods supply it. Each nested enum pairs constants with numeric codes, and its static
 * Value(int) maps a raw code to a constant with a fixed fallback. The subclass's own MessageType
 * is never assigned here and stays null while the base copy starts as Unknown, so which one a
 * caller sees depends on the reference type used.
 */
package com.gardaria.can.FMS;

import java.util.Date;

public class OutputMsg extends OutputMsgBase{
    
    /**
     * Inner-class fields can be constructed here because this instance already exists as their
     * enclosing object.
     */
    public OutputMsg(){
        // MsgIndex starts at 0, a real index value, while MsgVersion and Uptime use -1 to mean
        // absent.
        MsgIndex = 0x0;
        MsgVersion = -1;
        ConfigurableHeader = "";
        Uptime = -1;
        OverrunFlag = OutputMsgBool.NotAvailable;
        CCVS = new CCVSField();
        EEC2 = new ElectronicEngineControl();
        // NaN marks an absent number; test it with Double.isNaN, since NaN == NaN is false.
        LFC = Double.NaN;
        DD = new FuelLevel();
        EEC1 = new EngineSpeed();
        HOURS = Double.NaN;
        VI = "";
        FMS = new FMSVersionObj();
        VHDR = Double.NaN;
        TCO = new TachographInformation();
        ET1 = Double.NaN;
        AMB = Double.NaN;
        DI = new DriverIdentificator();
        LFE = new FuelEconomy();
        // Zero-length arrays rather than null, so a loop over VW or DC2 simply runs no times when
        // no axle or door data was set.
        VW = new AxleData[0];
        SERV = Double.NaN;        
        // PTODE defaults to NotAvailable (-1), the same constant PTODEEnum.Value returns for an
        // unknown code, not Not_Available (3).
        PTODE = PTODEEnum.NotAvailable;
        HRLFC = Double.NaN;
        DC1 = new DoorControl1();
        DC2 = new DoorSatusData[0];
        // The epoch marks an absent TD.
        TD = new Date(0l);
        AS = new AlternatorStatus();
        AIR1 = new AirSupplyPressure();
        ETC2 = new ElectronicTransmissionController();
        ASC4 = new AirSuspensionControl();
        // The one field the constructor sets to null, so code reading FMS1 must check for null
        // before use.
        FMS1 = null;
        AT1T1I = Double.NaN;
        CVW = Double.NaN;
        ERC1 = new ElectronicRetarderController();
        
        // These five fields have no bit in OutputMask, so MissingFields cannot record their
        // absence; only their NaN or Not_Available marker shows it.
        EBC1 = Double.NaN;
        EEC14 = FuelTypeEnum.Not_Available;
        GFC = Double.NaN;
        VEP4 = Double.NaN;
        VDC2 = Double.NaN;        
    }

    // Hides the MessageType field of OutputMsgBase
    public OperativeModeEnum MessageType;

    public byte MsgIndex;

    // Bitfield with one flag per output field
    public OutputMask MissingFields = new OutputMask(0);

    public int MsgVersion;
    public String ConfigurableHeader;

    // -1 if it wasn't on the message
    public int Uptime;
    public PTODEEnum PTODE;
    public double HRLFC;

    // Optional; NotAvailable if it does not exist
    public OutputMsgBool OverrunFlag;

    public CCVSField CCVS;
    public ElectronicEngineControl EEC2;
    public double LFC;
    public FuelLevel DD;
    public EngineSpeed EEC1;
    public double HOURS;
    public String VI;
    public FMSVersionObj FMS;
    public double VHDR;
    public TachographInformation TCO;
    public double ET1;
    public double AMB;
    public DriverIdentificator DI;
    public FuelEconomy LFE;
    public AxleData[] VW;
    public double SERV;
    public DoorControl1 DC1;
    public DoorSatusData[] DC2;
    public Date TD;
    public AlternatorStatus AS;
    public AirSupplyPressure AIR1;
    public ElectronicTransmissionController ETC2;
    public AirSuspensionControl ASC4;    
    public TellTaleBlock FMS1;
    public double AT1T1I;
    public double CVW;
    public ElectronicRetarderController ERC1;
    public double EBC1;
    public FuelTypeEnum EEC14;
    public double GFC;
    public double VEP4;
    public double VDC2;    

    /**
     * Version string plus two three-state support flags, all three starting absent.
     */
    public class FMSVersionObj {

        public String FMSVersion;
        // Next two are OutputMsgBool: whether one of the diagnostic
        // support mechanisms is available, and whether requests are supported
        public OutputMsgBool DiagnosticSupport;
        public OutputMsgBool RequestsSupported;

        public FMSVersionObj() {
            FMSVersion = "";
            RequestsSupported = DiagnosticSupport = OutputMsgBool.NotAvailable;
        }
    };

    /**
     * Like every inner class here it is non-static, so each instance belongs to an OutputMsg; both
     * readings start as NaN.
     */
    public class ElectronicEngineControl{

        public double AcceleratorPedalAngle;
        public double EngineLoad;
        public ElectronicEngineControl() {
            AcceleratorPedalAngle = EngineLoad = Double.NaN;
        }
    };

    public class FuelLevel {

        public double FuelLevel1;
        public double FuelLevel2;
        public FuelLevel() {
            FuelLevel1 = FuelLevel2 = Double.NaN;
        }
    }

    public class EngineSpeed {

        public double Speed;
        public double Torque;

        public EngineSpeed() {
            Speed = Torque = Double.NaN;
        }
    }

    public class FuelEconomy {
        public double FuelRate;
        public double InstantaneusFuelRate;
        public FuelEconomy() {
            FuelRate = InstantaneusFuelRate = Double.NaN;
        }
    }

    public class DriverIdentificator{

        public String Driver1ID;
        public String Driver2ID;
        public DriverIdentificator() {
            Driver1ID = Driver2ID = "";
        }
    };

    public class CCVSField {

        public double VehicleSpeed;
        public OutputMsgBool ClutchSwitch;
        public OutputMsgBool BrakeSwitch;
        public OutputMsgBool CruiseControl;
        public OutputMsgBool PTO;
        public OutputMsgBool ParkingBrakeSwitch;
        public CruiseControlStatusEnum CruiseControlStatus;

        public CCVSField() {
            VehicleSpeed = Double.NaN;
            ClutchSwitch = BrakeSwitch = CruiseControl = PTO = ParkingBrakeSwitch = OutputMsgBool.NotAvailable;
            CruiseControlStatus = CruiseControlStatusEnum.Not_Available;
        }
    }
    
    /**
     * Per-card tachograph state; TachographInformation builds two separate instances, one per
     * driver slot, so changing one card's fields leaves the other's untouched.
     */
    public class DriverCard {

        public OutputMsgBool CardPresent;
        public WorkingStateEnum WorkingState;
        public TimeRelatedStatusEnum TimeRelatedStatus;

        public DriverCard() {
            CardPresent = OutputMsgBool.NotAvailable;
            WorkingState = WorkingStateEnum.NotAvailable;
            TimeRelatedStatus = TimeRelatedStatusEnum.NotAvailable;
        }
    }

    public class TachographInformation {

        public double Speed;
        public OutputMsgBool MotionDetector;
        public OutputMsgBool OverspeedDetector;
        public DirectionIndicatorEnum DirectionIndicator;
        public PerformanceEnum Performance;
        public OutputMsgBool HandlingInformation;
        public OutputMsgBool SystemEvent;
        public DriverCard DriverCard1;
        public DriverCard DriverCard2;

        public TachographInformation() {
            Speed = Double.NaN;
            MotionDetector = OverspeedDetector = OutputMsgBool.NotAvailable;
            DirectionIndicator = DirectionIndicatorEnum.NotAvailable;
            Performance = PerformanceEnum.NotAvailable;
            HandlingInformation = SystemEvent = OutputMsgBool.NotAvailable;
            DriverCard1 = new DriverCard();
            DriverCard2 = new DriverCard();
        }
    };

    public class DoorControl1 {

        public StatusOfDoorsEnum StatusOfDoors;
        public RampWheelChairliftEnum RampWheelChairlift;
        public PositionOfDoorsEnum PositionOfDoors;

        public DoorControl1() {
            StatusOfDoors = StatusOfDoorsEnum.NotAvailable;
            RampWheelChairlift = RampWheelChairliftEnum.NotAvailable;
            PositionOfDoors = PositionOfDoorsEnum.NotAvailable;
        }
    };

    public class AlternatorStatus {

        public AlternatorStatusEnum AlternatorStatus1;
        public AlternatorStatusEnum AlternatorStatus2;
        public AlternatorStatusEnum AlternatorStatus3;
        public AlternatorStatusEnum AlternatorStatus4;

        public AlternatorStatus(){
            AlternatorStatus1 = AlternatorStatus2 = AlternatorStatus3 = AlternatorStatus4 = AlternatorStatusEnum.NotAvailable;
        }
    };

    public class AirSupplyPressure{

        public double ServiceBrakeAirPressureCircuit1;
        public double ServiceBrakeAirPressureCircuit2;
        public AirSupplyPressure() {
            ServiceBrakeAirPressureCircuit1 = ServiceBrakeAirPressureCircuit2 = Double.NaN;
        }
    };

    /**
     * One VW entry; Location and TireLocation use -1 for unset and Weight uses NaN.
     */
    public class AxleData{

        public int Location;
        public int TireLocation;
        public double Weight;
        public AxleData() {
            Location = TireLocation = -1;
            Weight = Double.NaN;
        }
    };

    public class DoorSatusData {

        public OutputMsgBool Enable,Open,Lock;
        public DoorSatusData(){
            Enable = Open = Lock = OutputMsgBool.NotAvailable;
        }
        /**
         * Prints each flag by enum name, so a fresh object gives "Enable: NotAvailable Open:
         * NotAvailable Lock: NotAvailable".
         */
        @Override
        public String toString(){
            return "Enable: " + Enable + " Open: " + Open + " Lock: " + Lock;
        }
    }

    public class AirSuspensionControl{

        public double FrontAxleLeft;
        public double FrontAxleRight;
        public double RearAxleLeft;
        public double RearAxleRight;

        public AirSuspensionControl() {
            FrontAxleLeft = FrontAxleRight = RearAxleLeft = RearAxleRight = Double.NaN;
        }
    }

    /**
     * Gears are plain ints with Neutral (0) and Parking (0x7E) as named codes; both gears default
     * to Neutral, a real gear value, unlike the NaN or NotAvailable defaults elsewhere.
     */
    public class ElectronicTransmissionController {

        public static final int Neutral = 0;
        public static final int Parking = 0x7E;
        public int SelectedGear;
        public int CurrnetGear;

        public ElectronicTransmissionController() {
            SelectedGear = CurrnetGear = Neutral;
        }
    }

    public class ElectronicRetarderController {

        public TorqueStateEnum TorqueState;
        public double Torque;
        public double NonEngine;

        public ElectronicRetarderController() {
            TorqueState = TorqueStateEnum.NotAvailable;
            Torque = NonEngine = Double.NaN;
        }
    }
    
    /**
     * Factories for the two array element types: since these inner classes need an enclosing
     * OutputMsg, msg.AxleDataCreate() takes the place of msg.new AxleData().
     */
    public AxleData AxleDataCreate() {return new AxleData();}
    public DoorSatusData DoorSatusDataCreate() {return new DoorSatusData();}
    
    /**
     * Three-state flag used throughout; NotAvailable is the default for every field of this type,
     * and it carries no numeric code.
     */
    public enum OutputMsgBool{True, False, NotAvailable};
    /**
     * Value(3) gives Not_Available, while a code with no constant, such as 5, falls back to
     * NotAvailable (-1).
     */
    public enum PTODEEnum{ NotEngaged(0), Engaged(1), Error(2), Not_Available(3), NotAvailable(-1);
        private int _value; 
        private PTODEEnum(int value){ 
            _value = value;
        }
        /**
         * values() returns a new array on each call, so every lookup allocates and then scans the
         * constants linearly.
         */
        public static PTODEEnum Value(int v) {   
            for (PTODEEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Codes 0 to 7 are named, 7 being NotAvailable; any other code, such as 9, gives Not_Available
     * (-1), which is also the CCVSField default.
     */
    public enum CruiseControlStatusEnum{ OffDisabled(0), Hold(1), Accelerate(2), Decelerate(3), Resume(4), Set(5),
        AccelOverride(6), NotAvailable(7), Not_Available(-1);
        private int _value; 
        private CruiseControlStatusEnum(int value){ 
            _value = value;
        }
        public static CruiseControlStatusEnum Value(int v) {   
            for (CruiseControlStatusEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return Not_Available;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Codes 4 and 5 have no constant, so Value(4) falls back to NotAvailable (7), the same result
     * as a real code of 7.
     */
    public enum WorkingStateEnum{ Rest(0), DriverAvailable(1), Work(2), Drive(3), Error(6), NotAvailable(7);
        private int _value; 
        private WorkingStateEnum(int value){ 
            _value = value;
        }
        public static WorkingStateEnum Value(int v) {   
            for (WorkingStateEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Codes 7 to 13 have no constant and, like any code above 15, fall back to NotAvailable (15).
     */
    public enum TimeRelatedStatusEnum{ Normal(0), Min15Before4h30min(1), Reached4h_30min(2), Min15Before9h(3), Reached9h(4), 
        Min15Before16h(5), Reached16h(6), Error(14), NotAvailable(15);
        private int _value; 
        private TimeRelatedStatusEnum(int value){ 
            _value = value;
        }
        public static TimeRelatedStatusEnum Value(int v) {   
            for (TimeRelatedStatusEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };

    /**
     * Only 0 and 1 are real directions; -1 is the absence marker and also what Value returns for
     * anything else, such as 2.
     */
    public enum DirectionIndicatorEnum{ Forward(0), Reverse(1), NotAvailable (-1);
        private int _value; 
        private DirectionIndicatorEnum(int value){ 
            _value = value;
        }
        public static DirectionIndicatorEnum Value(int v) {   
            for (DirectionIndicatorEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Same scheme as DirectionIndicatorEnum: 0 and 1 are real, and any other code maps to
     * NotAvailable (-1).
     */
    public enum PerformanceEnum{ Normal(0), Analysis(1), NotAvailable(-1);
        private int _value; 
        private PerformanceEnum(int value){ 
            _value = value;
        }
        public static PerformanceEnum Value(int v) {   
            for (PerformanceEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Value(-1) returns Not_Available, but an unmatched code such as 7 returns NotAvailable (3),
     * the constant DoorControl1 uses as its default.
     */
    public enum StatusOfDoorsEnum{ AllBusDoorsDisabled(0), AtLeastOneBusDoorEnabled(1), Error(2), NotAvailable(3), Not_Available(-1);
        private int _value; 
        private StatusOfDoorsEnum(int value){ 
            _value = value;
        }
        public static StatusOfDoorsEnum Value(int v) {   
            for (StatusOfDoorsEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Same fallback as StatusOfDoorsEnum: an unknown code gives NotAvailable (3).
     */
    public enum RampWheelChairliftEnum{ InsideBus(0), OutsideBus(1), Error(2), NotAvailable(3), Not_Available(-1);
        private int _value; 
        private RampWheelChairliftEnum(int value){ 
            _value = value;
        }
        public static RampWheelChairliftEnum Value(int v) {   
            for (RampWheelChairliftEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Here the fallback is Not_Available (-1), so Value(3) gives Not_Available while Value(15)
     * gives NotAvailable, the DoorControl1 default.
     */
    public enum PositionOfDoorsEnum{ AtLeastOneDoorIsOpen(0), ClosingLastDoor(1), AllDoorsClosed(2),  Error(14),
        NotAvailable (15), Not_Available(-1);
        private int _value; 
        private PositionOfDoorsEnum(int value){ 
            _value = value;
        }
        public static PositionOfDoorsEnum Value(int v) {   
            for (PositionOfDoorsEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return Not_Available;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Same fallback as StatusOfDoorsEnum: an unknown code gives NotAvailable (3), the
     * AlternatorStatus default for all four slots.
     */
    public enum AlternatorStatusEnum{ NotCharging(0), Charging(1), Error(2), NotAvailable(3), Not_Available(-1);
        private int _value; 
        private AlternatorStatusEnum(int value){ 
            _value = value;
        }
        public static AlternatorStatusEnum Value(int v) {   
            for (AlternatorStatusEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };
    /**
     * Codes 0 to 14 are named; 15 or any other unmatched code gives NotAvailable (-1).
     */
    public enum TorqueStateEnum{ LowIdleGovernor(0), AcceleratorPedal(1), CruiseControl(2), PTOGovernor(3), RoadSpeedGoverning(4),
        ASRControl(5), TransmissionControl(6), ABSControl(7), TorqueLimiting(8), HighSpeedGovernor(9), BreakingSystem(10), 
        RemoteAccelerator(11), ServiceProcedure(12), NotDefined(13), Other(14), NotAvailable(-1);
        
        private int _value; 
        private TorqueStateEnum(int value){ 
            _value = value;
        }
        public static TorqueStateEnum Value(int v) {   
            for (TorqueStateEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return NotAvailable;
        }
        public int Value(){ return _value; }         
    };
    
    /**
     * Codes 0 to 32 are named, plus 254 Error and 255 NotAvailable; a gap code such as 100 falls
     * back to Not_Available (-1), which is also the EEC14 default.
     */
    public enum FuelTypeEnum{ NONE(0), GAS(1), METH(2), ETH(3), DSL(4), LPG(5), CNG(6), PROP(7), ELEC(8), BI_GAS(9), BI_METH(10),
        BI_ETH(11), BI_LPG(12), BI_CNG(13), BI_PROP(14), BI_ELEC(15), BI_MIX(16), HYB_GAS(17), HYB_ETH(18), HYB_DSL(19),
        HYB_ELEC(20), HYB_MIX(21), HYB_REG(22), NG(23), BI_NG(24), BI_DSL(25), NG_CL(26), DU_DSL_CNG(27), DU_DSL_LNG(28),
        FC_HY(29), ICE_HY(30), Kerosene(31), HeavyFuelOil(32), Error(254), NotAvailable (255), Not_Available (-1);
        private int _value; 
        private FuelTypeEnum(int value){ 
            _value = value;
        }
        public static FuelTypeEnum Value(int v) {   
            for (FuelTypeEnum val : values())
               if( val.Value() == v  )
                   return val;
   
            return Not_Available;
        }
        public int Value(){ return _value; }         
    };

}
