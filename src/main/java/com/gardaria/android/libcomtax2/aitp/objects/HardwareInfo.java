/*
 * Parses an ASCII hardware description of comma-separated hexkey=value pairs into a map keyed by
 * HardwareInfoProperties, then serves each property as a string. Every typed getter goes through
 * getPropertyValue, which yields an empty string for an absent key. The RFID reader and serial
 * expansion getters decode that string further.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.android.libutility.conversions.StringUtility;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class HardwareInfo {

	/**
	 * Filled once by the constructor and only read afterwards. It may contain a null key for
	 * unknown property codes.
	 */
	private HashMap<HardwareInfoProperties,String> _data;

	public HardwareInfo(byte[] rawString)
	{
		_data = new HashMap<>();

		String input = new String(rawString, StandardCharsets.US_ASCII);
		String[] items = input.split("[,]");
		for (String str : items)
		{
			// Only pieces with exactly one '=' and a non-empty value give two parts. String.split
			// drops a trailing empty part, so "3=" and "3=a=b" are both skipped.
			String[] data = str.split("[=]");
			if (data.length == 2)
			{
				// The key is read as hexadecimal without trimming, so "E=..." maps to 14
				// (SerialPortsExpansion). A non-hex or space-padded key throws
				// NumberFormatException and aborts the whole parse.
				int propValue = Integer.parseInt(data[0],16);
				HardwareInfoProperties key = HardwareInfoProperties.getValue(propValue);
				String value = data[1].trim();
				// A repeated key overwrites the earlier value, so the last occurrence wins.
				_data.put(key, value);
			}
		}
	}



	public String getPropertyValue(HardwareInfoProperties property)
	{
		if (_data.containsKey(property))
		{
			return _data.get(property);
		}
		else
			return "";
	}


	public String  getProductionDateTime(){return getPropertyValue(HardwareInfoProperties.ProductionDateTime);	}
	public String  getBaseBoardHWType()  {return getPropertyValue(HardwareInfoProperties.BaseBoardHWType);	}
	public String  getModemType()        {return getPropertyValue(HardwareInfoProperties.ModemType); 			}
	public String  getGPSType()          {return getPropertyValue(HardwareInfoProperties.GPSType);	}
	public String  getWiFiType()         {return getPropertyValue(HardwareInfoProperties.WiFiType);				}
	public String  getBlueToothType()    {return getPropertyValue(HardwareInfoProperties.BlueToothType); 		}
	public String  getCAN1Type()         {return getPropertyValue(HardwareInfoProperties.CAN1Type);				}
	public String  getCAN2Type()         {return getPropertyValue(HardwareInfoProperties.CAN2Type);				}
	public String  getDisplayType()      {return getPropertyValue(HardwareInfoProperties.DisplayType);			}
	public String  getKLineType()        {return getPropertyValue(HardwareInfoProperties.KLineType);			}
	public String  getInertialSensor()   {return getPropertyValue(HardwareInfoProperties.InertialSensor);		}
	public String  getModem2Type()       {return getPropertyValue(HardwareInfoProperties.Modem2Type);			}
	public String  getEthernetType()     {return getPropertyValue(HardwareInfoProperties.EthernetType);		}
	public String  getUPSType()          {return getPropertyValue(HardwareInfoProperties.UPSType);				}
	public String  getSerialPortsExpansionConfig() {return getPropertyValue(HardwareInfoProperties.SerialPortsExpansion);				}
	public String  getUsbPDType()        {return getPropertyValue(HardwareInfoProperties.UsbPDType); 			}
	public String  getUsbDataType()      {return getPropertyValue(HardwareInfoProperties.UsbDataType);			}
	public String  getUsbAudioType()     {return getPropertyValue(HardwareInfoProperties.UsbAudioType);		}
	public String  getUsbSwitch()     {return getPropertyValue(HardwareInfoProperties.UsbSwitch);		}
	public String  getIOExpander()     {return getPropertyValue(HardwareInfoProperties.IOExpander);		}
	public RfidReaderTypeEnum getRfidReaderType() {return RfidReaderTypeEnum.Value(getPropertyValue(HardwareInfoProperties.RfidReaderType));		}

	public SerialExpansionInfo getSerialPortsExpansionChannel0(){return getSerialPortsExpansionInfo(0);}
	public SerialExpansionInfo getSerialPortsExpansionChannel1(){return getSerialPortsExpansionInfo(1);}
	public SerialExpansionInfo getSerialPortsExpansionChannel2(){return getSerialPortsExpansionInfo(2);}
	public SerialExpansionInfo getSerialPortsExpansionChannel3(){return getSerialPortsExpansionInfo(3);}

	/**
	 * Returns null unless the expansion string has at least 7 characters and channel is at most 3.
	 * Each channel owns the two characters at positions channel*2 and channel*2+1; channel 2 reads
	 * indexes 4 and 5, and channel 3 reads 6 and 7. The string is passed through padRight with
	 * width 8 before indexing.
	 */
	public SerialExpansionInfo getSerialPortsExpansionInfo(int channel)
	{
		SerialExpansionInfo rv = null;
		String expInfo = getPropertyValue(HardwareInfoProperties.SerialPortsExpansion);
		if (expInfo != null && expInfo.length() >= 7 && channel <= 3)
		{
			expInfo = StringUtility.padRight(expInfo,8);
			int pos = channel * 2;
			char mt = expInfo.charAt(pos);
			char ch = expInfo.charAt(pos + 1);
			rv = new SerialExpansionInfo(channel,mt,ch);
		}
		return rv;
	}


	public enum RfidReaderTypeEnum
	{
		Not_Available("N/A"),
		Ingenico_Open1500("IOPN1500"),
		Feig_CPR74_4SC("FCPR744S"),
		Feig_CVend2("FCVENDV2"),
		Datecs_DKT50("DATDKT50"),
		;

		String _v;
		RfidReaderTypeEnum(String text)
		{_v = text;	}

		public String Value() {
			return _v;
		}

		/**
		 * Matches the exact text, case included. An absent property arrives as an empty string
		 * and, like any unknown text, maps to Not_Available.
		 */
		public static RfidReaderTypeEnum Value(String text)
		{
			for (RfidReaderTypeEnum t : RfidReaderTypeEnum.values())
			{
				if (t.Value().equals(text))
				{
					return t;
				}
			}
			return Not_Available;
		}
	}
}
