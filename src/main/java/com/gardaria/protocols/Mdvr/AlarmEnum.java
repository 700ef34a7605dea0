/*
 * Maps numeric alarm codes to named constants, each of which holds its code. Unknown carries
 * Integer.MAX_VALUE, which stays clear of the 0–55 range used by the other constants.
 */
package com.gardaria.protocols.Mdvr;

public enum AlarmEnum {

	Unknown(Integer.MAX_VALUE), 
	None(0), 
	FatigueLv1(1), 
	FatigueLv2(2), 
	LookAround(3), 
	Yawn(4), 
	Phoening(5), 
	NoSeatBelt(6), 
	Smoking(7), 
	DriverAbnormal(8), 
	DriverChange(9), 
	DriverMatchSuccess(10), 
	DriverMatchFail(11), 
	DistractionLv1(12), 
	DistractionLv2(13), 
	CameraBlocked(14), 
	DeviceFail(15), 
	LaneShift(16), 
	FrontCarCloseRange(17), 
	FrequentLaneChange(18), 
	RoadSignOverrun(19), 
	RoadSignDiscern(20), 
	DangerCollision(21), 
	VehicleRoll(22), 
	EmergencyBreaking(23), 
	ActiveCaptures(24), 
	Drinking(25), 
	DriverOutWork(26), 
	TrafficCollision(27), 
	HeadDown(28), 
	EyeClosing(29), 
	AbnormalHand(30), 
	PhoneUsing(31), 
	LowLeft(32), 
	LowRight(33), 
	YawnLv1(34), 
	PhoningLv1(35), 
	SmokingLv1(36), 
	FrontCarCloseRangeLv1(37), 
	DangerCollisionLv1(38), 
	TrafficCollisionLv1(39), 
	RightBlindLv1(40), 
	LeftBlindLv1(41), 
	FrontBlindLv1(42), 
	BackBlindLv1(43), 
	RightBlindLv2(44), 
	LeftBlindLv2(45), 
	FrontBlindLv2(46), 
	BackBlindLv2(47), 
	RightBlindLv3(48), 
	LeftBlindLv3(49), 
	FrontBlindLv3(50), 
	BackBlindLv3(51), 
	NoSafetyHelmet(52), 
	StrategyDanger(53), 
	ObstacleLv1(54), 
	Last(55);

	private int _value;
	
	private AlarmEnum(int value)
	{
		_value = value;
	}
	
	public int Value() { return _value; }
	
	/**
	 * Scans every constant in order and returns the first whose code matches, or Unknown when none
	 * does. For example, Value(7) returns Smoking and Value(99) returns Unknown.
	 */
	public static AlarmEnum Value(int code)
	{
		AlarmEnum ret;
		
		ret = Unknown;
		
		for(AlarmEnum a : AlarmEnum.values())
			if(a.Value() == code)
			{
				ret = a;
				break;
			}

		return ret;
	}
}
