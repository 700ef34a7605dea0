/*
 * Named result codes for a firmware check, each carrying an integer value.
 */
package com.gardaria.protocols.Tools.Update;

public enum FwCheckResultEnum
{

	OK(0),
	Error(1),
	CrcFail(2),
	InvalidFileType(2),
	InvalidFileData(3),
	FirmwareAlreadyProgrammed(4),
	InvalidFileVersion(5),
	OlderFileVersion(6),
	DeviceNotResponding(7),
	InvalidDeviceType(8);

	private int _value;

	private FwCheckResultEnum(int Value) //Constructor
	{
		_value = Value;
	}

	public int Value() 
	{ 
		return _value; 
	}

	public static FwCheckResultEnum Value(int value) 
	{
		// CrcFail and InvalidFileType share 2, so looking up 2 returns CrcFail because it is
		// declared first.
		for (FwCheckResultEnum e : FwCheckResultEnum.values()) {
			if (e.Value() == value) {
				return e;
			}
		}

		return Error;
	}

}
