/*
 * Numbers the hardware property keys found in a hardware info string. Codes run from 0 to 22, with
 * 15 unused.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public enum HardwareInfoProperties {
	ProductionDateTime(0),
	BaseBoardHWType(1),
	ModemType(2),
	GPSType(3),
	WiFiType(4),
	BlueToothType(5),
	CAN1Type(6),
	CAN2Type(7),
	DisplayType(8),
	KLineType(9),
	InertialSensor(10),
	Modem2Type(11),
	EthernetType(12),
	UPSType(13),
	SerialPortsExpansion(14),
	UsbPDType(16),
	UsbDataType(17),
	UsbAudioType(18),
	UsbSwitch(19),
	IOExpander(20),
	RfidReaderType(21),
	DockingType(22),
	;

	private int _value;

	HardwareInfoProperties(int value)
	{_value = value;}

	public int getValue() {
		return _value;
	}

	/**
	 * Linear search by code. An unmatched code such as 15 returns null, which HardwareInfo then
	 * stores as a null map key.
	 */
	public static HardwareInfoProperties getValue(int val)
	{
		for (HardwareInfoProperties t : HardwareInfoProperties.values())
		{
			if (t.getValue() == val)
			{
				return t;
			}
		}
		return null;

	}
}
