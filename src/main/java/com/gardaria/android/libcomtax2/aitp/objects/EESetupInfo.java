package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.android.libcomtax2.serialization.SerializationUtils;

import unnamed.Report;

/**
 * Read-only view of a 96-byte setup block. Each getter reads a fixed index, and single-byte fields
 * are masked with 0xFF so they return 0..255.
 */
public class EESetupInfo {

	/**
	 * POWERDOWN_FORHIRE shares 0x02 with ANTI_TAMPER_MAG_KEY_ENABLED. The two are tested against
	 * different bytes: 94 for temperature, 44 for anti-tamper.
	 */
	public static final int ANTI_TAMPER_ENABLED = 0x01;
	public static final int ANTI_TAMPER_MAG_KEY_ENABLED = 0x02;
	public static final int POWERDOWN_FORHIRE = 0x02;
	public static final int POWERDOWN_HIRED = 0x04;
	public static final int INHIBIT_POWERON = 0x08; // INHIBIT_POWERON_OVER_TEMPERATURE
	public static final int ANTI_TAMPER_POWERON_BY_ALARM = 0x40;
	public static final int ANTI_TAMPER_POWERON_STEALTH = 0x80;

	private byte[] _rawData;

    public EESetupInfo(byte[] data)
    {
		if (data.length != 96)
		{
			// the helper does not return normally
			Report.fail("setup byte[] must be 96 byte long");
			// If the helper ever returned, throw null would still end the constructor with a
			// NullPointerException.
			throw null;
		}
		else
		{
			// The array is kept by reference, not copied. Later writes by the caller show up in
			// every getter and in getRawData.
			_rawData = data;
		}
    }

	/**
	 * How many seconds the keyswitch is off to send shutdown request to Android
	 * @return delay in seconds
	 */
	public int getDelayShutDownSec()
	{
		return _rawData[31] & 0xFF;
	}

	/**
	 * How many seconds the keyswitch is off with no CAN to power off the board if external battery is not present
	 * @return delay in seconds
	 */
	public int getDelayBattShutDown()
	{
		return _rawData[32] & 0xFF;
	}

	/**
	 * When battery is present and vehicle power is off it define voltage level value to shut down board
	 * @return voltage level * 10 (i.e. 13.1Volts will be reported by value 131)
	 */
	public int getUpsVoltLevelShutDown()
	{
		return _rawData[33] & 0xFF;
	}

	/**
	 * When battery is present and vehicle power is off it define voltage level value to power off board
	 * @return voltage level * 10 (i.e. 13.1Volts will be reported by value 131)
	 */
	public int getUpsVoltLevelPowerOff()
	{
		return _rawData[34] & 0xFF;
	}

	/**
	 * Seconds to keep board off after a shutdown initiated by keyswitch
	 * @return
	 */
	public int getDelayRestartAtPowerOn()
	{
		return _rawData[35] & 0xFF;
	}

	/**
	 * is battery present
	 * @return
	 */
	public int getExtBatteryIsConnected()
	{
		return _rawData[36] & 0xFF;
	}

	/*
 	* Only used in taximeter installations
 	* In case of CAN Bus there are two CAN ports mapped in voltronic
 	* If board is powered by CAN only one can be used and this defines which one */
	public byte getCan1Protocol()
	{
		// Low nibble of byte 37. For 0x21, CAN1 is 1 and CAN2 is 2.
		return (byte)(_rawData[37] & (byte)0x0F);
	}
	public byte getCan2Protocol()
	{
		// The byte sign-extends before the shift, and the 0x0F mask removes those bits. So 0xA1
		// gives 0x0A, not a negative value.
		return (byte)(_rawData[37] >> 4 & 0x0F);
	}

	/**
	 * Leave GPS on after shutdown for tracking.
	 * GPS is not turned off if GPS position is not fixed
	 * @return zero value is for false
	 */
	public int getLeaveGPSOn()
	{
		return _rawData[38] & 0xFF;
	}

	/**
	 * Leave GSM on after shutdown for tracking.
	 * GSM is not turned off if GSM signal quality is bad or no service
	 * @return zero value is for false
	 */
	public int getLeaveGSMOn()
	{
		return _rawData[39] & 0xFF;
	}

	/**
	 * Wake up from stealth on Ring when Firmware sleep is enabled
	 * @return zero value is for false
	 */
	public int getWakeUpOnRing()
	{
		return _rawData[40] & 0xFF;
	}

	/**
	 * Enable call waiting (enable stealth) if a call comes in while device is in stealth mode
	 * @return zero value is for false
	 */
	public int getEnableStealthOnRing()
	{
		return _rawData[41] & 0xFF;
	}

	/**
	 * Force the entrance in stealth mode at ignition off
	 * @return zero value is for false
	 */
	public int getEnableStealthByPwrBtn()
	{
		return _rawData[43] & 0xFF;
	}

	/**
	 * Set anti tamper configuration
	 * @return
	 */
	public int getAntiTamperManagement()
	{
		return _rawData[44] & 0xFF;
	}

	/**
	 * The anti-tamper flags are bits of byte 44 and match the ANTI_TAMPER_* constants: 0x01, 0x02,
	 * 0x40 and 0x80.
	 */
	public boolean getAntiTamperEnabled()
	{
		return (getAntiTamperManagement() & ANTI_TAMPER_ENABLED) == ANTI_TAMPER_ENABLED;
	}

	public boolean getAntiTamperMagKeyEnabled()
	{
		return (getAntiTamperManagement() & ANTI_TAMPER_MAG_KEY_ENABLED) == ANTI_TAMPER_MAG_KEY_ENABLED;
	}

	public boolean getAntiTamperPowerOnByAlarm()
	{
		return (getAntiTamperManagement() & ANTI_TAMPER_POWERON_BY_ALARM) == ANTI_TAMPER_POWERON_BY_ALARM;
	}

	public boolean getAntiTamperPowerOnInStealth()
	{
		return (getAntiTamperManagement() & ANTI_TAMPER_POWERON_STEALTH) == ANTI_TAMPER_POWERON_STEALTH;
	}

	/**
	 * Emergency button connected to
	 * @return
	 */
	public int getEmergencyBtnConnectedToAnalogX()
	{
		return _rawData[49] & 0xFF;
	}

	/**
	 * Enable waking up from stealth with emergency button
	 * @return
	 */
	public int getEmergencyPowerEnableOnAnalogX()
	{
		return _rawData[50] & 0xFF;
	}

	/**
	 * Emergency button ADC threshold low
	 * @return ADC value
	 */
	public int getEmergencyBtnLowThresholdAnalogX()
	{
		// Two-byte unsigned value in bytes 51..52, in the byte order SerializationUtils uses. The
		// high threshold follows at 53..54.
		return SerializationUtils.deserializeUshortFromByteArray(_rawData,51);
	}

	/**
	 * Emergency button ADC threshold high
	 * @return ADC value
	 */
	public int getEmergencyBtnHighThresholdAnalogX()
	{
		return SerializationUtils.deserializeUshortFromByteArray(_rawData,53);
	}

	/**
	 * Wake it up after short inactivity.
	 * False will enable waking up only at key on
	 * @return
	 */
	public int getEnablePowerOnByOdometer()
	{
		return _rawData[55] & 0xFF;
	}

	/**
	 * Reads the same byte 55 as getEnablePowerOnByOdometer.
	 */
	public int getPowerOnByOdometerEnable()
	{
		return _rawData[55] & 0xFF;
	}

	/**
	 * Turn on Android when taximeter is activated.
	 * False 0 or 1 only at ETB/POB
	 * Otherwise 2= after car on
	 * @return
	 */
	public int getTurnOnAndroidWhenTaximeterOn()
	{
		return _rawData[57] & 0xFF;
	}

	/**
	 * Turn off Taximeter when android powers off
	 * @return
	 */
	public int getTurnOffTaximeterAfterShutdown()
	{
		return _rawData[58] & 0xFF;
	}

	/**
	 * Force Android even without taximeter connected
 	 * Only set and read from setup
	 * @return
	 */
	public int getForceAndroidOnIfTaximeterIsHired()
	{
		return _rawData[59] & 0xFF;
	}

	/**
	 * COM1 baudRate for CardReader
	 * @return
	 */
	public int getCom1BaudRate()
	{
		// Raw setup code 0..255, not a speed in bits per second.
		return _rawData[60] & 0xFF;
	}
	/**
	 * COM2 baudRate for Taximeter data
	 * @return
	 */
	public int getCom2BaudRate()
	{
		return _rawData[61] & 0xFF;
	}

	/**
	 * If Power is OFF and there is no CAN after defined minutes
	 * a ring will wake Android
	 * @return
	 */
	public int getWakeUpAfterMinutesOff()
	{
		// Two-byte unsigned value in bytes 62..63. The single-byte stealth field follows at 64.
		return SerializationUtils.deserializeUshortFromByteArray(_rawData,62);
	}

	/**
	 * If Power is still ON, but in stealth after defined minutes
	 * ring is still considered as wakeup call (default 0)
	 * @return
	 */
	public int getWakeUpAfterMinutesIsStealth()
	{
		return _rawData[64] & 0xFF;
	}

	/**
	 * Emergency button present and use power button
	 * Power Button In Emergency Situation Action
	 * @return
	 */
	public int getPowerButtonMode()
	{
		return _rawData[65] & 0xFF;
	}

	/**
	 * Power button disabled
	 * @return
	 */
	public int getDisablePowerButton()
	{
		return _rawData[66] & 0xFF;
	}

	// Is spin3 connected to engine
	public int isSpIn3ConnectedToEngine()
	{
		return _rawData[67] & 0xFF;
	}

	/**
	 * seconds to wait for SPIN3 (engine) to be valid before power ON the device
	 * @return
	 */
	public int getSpIn3PowerOnTimeSec()
	{
		// The SpIn3 on-time and off-time are adjacent two-byte values at 68..69 and 70..71.
		return SerializationUtils.deserializeUshortFromByteArray(_rawData,68);
	}

	/**
	 * seconds to wait for SPIN3 (engine) to be invalid before automatic power OFF
	 * @return
	 */
	public int getSpIn3PowerOffTimeSec()
	{
		return SerializationUtils.deserializeUshortFromByteArray(_rawData,70);
	}

	/**
	 * is SpIn3 signal reversed (1 = ON when Spin3 is negated)
	 * @return
	 */
	public int isSpIn3SignalNegated()
	{
		return _rawData[72] & 0xFF;
	}

	/**
	 * Stealth enable on power by SpIn3
	 * @return
	 */
	public int getStealthEnableOnPwrBySpIn3()
	{
		return _rawData[73] & 0xFF;
	}

	/**
	 * Max ambient temperature to start
	 * @return
	 */
	public int getMaxTemperatureForPowerOn()
	{
		return _rawData[78] & 0xFF;
	}

	/**
	 * Critical ambient temperature to shut down
	 * @return
	 */
	public int getCriticalTemperatureForShutdown()
	{
		return _rawData[79] & 0xFF;
	}

	/**
	 * Temperature management mask containing:
	 * - Disable power when critical temperature is exceeded both when hired and forHire flags
	 * @return
	 */
	public int getTemperatureManagement()
	{
		return _rawData[94] & 0xFF;
	}

	/**
	 * Is power on inhibited when critical temperature above limit
	 * @return true for inhibit power on during power off
	 */
	public boolean isPowerOnInhibitedOverTemperature()
	{
		// Byte 94 holds 0x02 for-hire, 0x04 hired and 0x08 inhibit power-on. For 0x0A, inhibit and
		// for-hire are true and hired is false.
		return (getTemperatureManagement() & INHIBIT_POWERON) == INHIBIT_POWERON;
	}

	/**
	 * Enable shutdown for Temperature Management in Taxi for hire status
	 * @return true for enable
	 */
	public boolean getCriticalTempShutdownForHireEnabled()
	{
		return (getTemperatureManagement() & POWERDOWN_FORHIRE) == POWERDOWN_FORHIRE;
	}

	/**
	 * Enable shutdown for Temperature Management in Taxi hired status
	 * @return true for enable
	 */
	public boolean getCriticalTempShutdownHiredEnabled()
	{
		return (getTemperatureManagement() & POWERDOWN_HIRED) == POWERDOWN_HIRED;
	}

	/**
	 * Ignition voltage threshold
	 * @return
	 */
	public int getIOEventMask()
	{
		return _rawData[20] & 0xFF;
	}

	/**
	 * IO events on front.
	 * Forwarded commands when vehicle is OFF
	 * @return bit mask 4 on off 4 forwarder
	 */
	public int getIOEventFrontOnOff()
	{
		return _rawData[21] & 0xFF;
	}

	/**
	 * IO events on front.
	 * Forwarded commands when vehicle is ON
	 * @return bit mask 4 on off 4 forwarder
	 */
	public int getIOEventFront()
	{
		return _rawData[22] & 0xFF;
	}

	/**
	 * Target set at power on
	 * @return 0 to 100
	 */
	public int getDimmerValueAtStart()
	{
		return _rawData[16] & 0xFF;
	}

	/**
	 * Threshold for taximeter hookSwitch in ETB
	 * @return greater than 0 checked against ADCValue
	 */
	public int getHookSwitchEventThreshold()
	{
		return _rawData[23] & 0xFF;
	}

	/**
	 * (Mask) Allow specific TAXIMETER Input Triggers to enable POW
	 * @return bit mask 0 disabled, 1 0Km (ETB), 2 Over0Km (POB), 4 airport (POB), 8 tariff A, 16 tariff B
	 */
	public int getTaximeterIOTriggerEnabled()
	{
		return _rawData[24] & 0xFF;
	}

	/**
	 * Emergency button connected to
	 * @return
	 */
	public int getEmergencyBtnConnectedToTaxInX()
	{
		return _rawData[81] & 0xFF;
	}
	public int getEmergencyEnablePowerOnTaxInX()
	{
		return _rawData[82] & 0xFF;
	}
	public int getEmergencyOnUPSEnabled()
	{
		return _rawData[83] & 0xFF;
	}
	public int getEmergencyEnablePowerOnUPS()
	{
		return _rawData[84] & 0xFF;
	}

	public int getEmergencyBtnConnectedToSpIn1()
	{
		return _rawData[87] & 0xFF;
	}
	public int getEmergencyEnablePowerOnSpIn1()
	{
		return _rawData[88] & 0xFF;
	}
	public int getStealthEnableOnEmergencyPwrBySpIn1()
	{
		return _rawData[89] & 0xFF;
	}
	public int getDisablePowerOffOnEmergency()
	{
		return _rawData[90] & 0xFF;
	}
	public int getTimeToDeclareEmergency()
	{
		return _rawData[91] & 0xFF;
	}



	/**
	 * Last byte of the block. It is returned as stored and not checked here.
	 */
	public int getLRC()
	{
		return _rawData[95] & 0xFF;
	}


	/**
	 * Returns the internal array itself, so writing to it changes what every getter returns.
	 */
	public byte[] getRawData()
	{
		return _rawData;
	}
}
