/*
 * Holds a snapshot of emergency state: the raw alarm and stealth bytes, optional cause and
 * current-input flag bytes wrapped in AlarmFlagsContainer, and the decoded Android CPU power and
 * OS states. Which fields are set depends on the constructor used. Any field a constructor skips
 * stays null, and its getter returns null.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public class EmergencyStatus {

	public enum AndroidCpuPowerStatusEnum
	{
		OFF(			(byte)0x00),
		Running((byte)0x01),
		Sleep(			(byte)0x02),
		CpuBoardNotMounted((byte)0x03),
		;
		byte _value;

		AndroidCpuPowerStatusEnum(byte value)
		{
			_value = value;
		}

		/**
		 * Linear search by code. An unknown byte such as 0x07 returns OFF, so an unmatched code
		 * reads the same as a real 0x00.
		 */
		public static AndroidCpuPowerStatusEnum Value(byte value)
		{
			for (AndroidCpuPowerStatusEnum t : values())
			{
				if (t.Value() == value)
				{
					return t;
				}
			}
			return OFF;
		}

		public byte Value() { return _value; }
	}

	public enum AndroidOsStatusEnum
	{
		OFF(			(byte)0x00),
		Starting((byte)0x01),
		Running(			(byte)0x02),
		Closing(			(byte)0x03),
		;
		byte _value;

		AndroidOsStatusEnum(byte value)
		{
			_value = value;
		}

		/**
		 * Same fallback as the CPU lookup: any code outside 0x00–0x03 decodes to OFF.
		 */
		public static AndroidOsStatusEnum Value(byte value)
		{
			for (AndroidOsStatusEnum t : values())
			{
				if (t.Value() == value)
				{
					return t;
				}
			}
			return OFF;
		}

		public byte Value() { return _value; }
	}

	private byte _alarmStatus;
	private byte _stealthStatus;
	private AlarmFlagsContainer _causeFlags;
	private AlarmFlagsContainer _currentFlags;
	private AndroidCpuPowerStatusEnum _cpuStatus;
	private AndroidOsStatusEnum _osStatus;

	/**
	 * The flag arguments are boxed Byte so that null can mean absent. A null leaves the matching
	 * container null rather than wrapping a zero.
	 */
	public EmergencyStatus(byte alarmStatus, byte stealthStatus, Byte causeFlags, Byte currentStatusFlags, byte cpuStatus, byte osStatus)
	{
		_alarmStatus = alarmStatus;
		_stealthStatus = stealthStatus;

		if (causeFlags != null)
		{
			_causeFlags = new AlarmFlagsContainer(causeFlags);
		}

		if (currentStatusFlags != null)
		{
			_currentFlags = new AlarmFlagsContainer(currentStatusFlags);
		}

		_cpuStatus = AndroidCpuPowerStatusEnum.Value(cpuStatus);
		_osStatus = AndroidOsStatusEnum.Value(osStatus);
	}
	/**
	 * Leaves _cpuStatus and _osStatus null, so getAndroidCpuPowerStatusEnum and getAndroidOsStatus
	 * return null for objects built by this constructor or the two-argument one.
	 */
	public EmergencyStatus(byte alarmStatus, byte stealthStatus, Byte causeFlags, Byte currentStatusFlags)
	{
		_alarmStatus = alarmStatus;
		_stealthStatus = stealthStatus;

		if (causeFlags != null)
		{
			_causeFlags = new AlarmFlagsContainer(causeFlags);
		}

		if (currentStatusFlags != null)
		{
			_currentFlags = new AlarmFlagsContainer(currentStatusFlags);
		}
	}

	public EmergencyStatus(byte alarmStatus, byte stealthStatus)
	{
		this(alarmStatus,stealthStatus, null, null);
	}

	public byte getAlarmStatus() { return _alarmStatus; }

    public byte getStealthStatus() { return _stealthStatus; }

	public AlarmFlagsContainer getAlarmCause() {return _causeFlags; }

	public  AlarmFlagsContainer getAlarmCurrentInputStatus() {return  _currentFlags;}

	public AndroidCpuPowerStatusEnum getAndroidCpuPowerStatusEnum() {return _cpuStatus; }

	public AndroidOsStatusEnum getAndroidOsStatus() {return _osStatus; }

}
