/*
 * Lists setup items, each pairing a one-byte code with a field length of one or two bytes. Both
 * values are fixed at construction, and callers read them through getValue and getLength. The enum
 * has no lookup from a code back to a constant. The codes are not contiguous; for example, 24
 * jumps to 32.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum EESetupQuestions {

	DimmerValueAtStart(	(byte)17,1),
	IOEventMask(		(byte)21,1),
	IOEventFrontOnOff(	(byte)22,1),
	IOEventFront(		(byte)23,1),
	HookSwitchEventThreshold((byte)24,1),

	DelayShutDownSec(	(byte)32,1),
	DelayBattShutDownSec((byte)33,1),
	UPSVoltLevelShutDown((byte)34,1),
	UPSVoltLevelPowerOff((byte)35,1),
	DelayRestartAtPowerOn((byte)36,1),
	ExtBatteryIsConnected((byte)37,1),
	CanProtocol(		(byte)38,1),
	LeaveGPSOn(			(byte)39,1),

	LeaveGSMOn(			(byte)40,1),

	WakeUpOnRing(		(byte)41,1),
	EnblStealthOnRing(	(byte)42,1),
	EnblStealthByPwrBtn((byte)44,1),
	AntiTamperConfiguration((byte)45,1),

	EmergencyBtnConnectedToAnalogX((byte)47,1),
	EmergencyEnablePowerOnAnalogX((byte)48,1),

	EmergencyBtnLowThresholdAnalogX((byte)50,2),
	EmergencyBtnHighThresholdAnalogX((byte)51,2),

	EnablePowerOnByOdometer((byte)53,1),
	TurnOnAndroidWhenTaximeterOn((byte)55,1),
	TurnOffTaximeterAfterShutdown((byte)56,1),

	ForceAndroidOnIfTaximeterIsHired((byte)57,1),
	Com1BaudRateSet((byte)58,1),
	Com2BaudRateSet((byte)59,1),

	WakeUpAfterMinutesOff((byte)60,2),

	WakeUpAfterMinutesIsStealth((byte)62,1),
	PowerButtonMode(	(byte)63,1),
	DisablePowerButton(	(byte)64,1),
	IsSpIn3ConnectedToEngine((byte)65,1),
	SpIn3PowerOnTimeSec((byte)66,2),
	SpIn3PowerOffTimeSec((byte)67,2),
	IsSpIn3SignalNegated((byte)68,1),
	StealthEnableOnPwrBySpIn3((byte)69,1),

	Mag_TracksEnabled(	(byte)73,1),
	MaxTempToTurnOn(	(byte)74,1),
	CriticalShutdownTemp((byte)75,1),

	EmergencyBtnConnectedToTaxInX((byte)77,1),
	EmergencyEnablePowerOnTaxInX((byte)78,1),

	EmergencyOnUPSEnabled((byte)79,1),
	EmergencyEnablePowerOnUPS((byte)80,1),

	EmergencyBtnConnectedToSpIn1((byte)83,1),

	EmergencyEnablePowerOnSpIn1((byte)84,1),
	StealthEnableOnEmergencyPwrBySpIn1((byte)85,1),
	DisablePowerOffOnEmergency((byte)86,1),
	TimeToDeclareEmergency((byte)87,1),

	MaskForTemperatureManagement((byte)90,1),
	;

	/**
	 * Field size in bytes. Only 1 and 2 appear, with 2 used for the analog thresholds,
	 * WakeUpAfterMinutesOff and the two SpIn3 time items.
	 */
	private int _length;
	/**
	 * Item code. Every constant's code is distinct, ranging from 17 to 90.
	 */
	private byte _value;

	EESetupQuestions(byte value, int length)
	{
		_value = value;
		_length = length;
	}

	public byte getValue()
	{
		return _value;
	}

	public int getLength()
	{
		return _length;
	}
}
