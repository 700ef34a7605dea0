/*
 * Pairs a parameter name and value with a byte flag container that reports the Permanent and
 * Immediate bits. toString prints name, value and flags, comma-separated, each through
 * Utilities.StringPrint.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.protocols.Utils.FlagContainerByte;
import com.gardaria.protocols.Utils.Utilities;

@SuppressWarnings("WeakerAccess")
public class DeviceTrackParameterSet
{
	public ConfigurationParameterFlagsContainer Flags;
	
	public String Name;
	public String Value;

	public DeviceTrackParameterSet()
	{
		this.Flags = new ConfigurationParameterFlagsContainer();
	}
	
	@Override
	public String toString()
	{
		return String.format("%s,%s,%s", 
				Utilities.StringPrint(this.Name), 
				Utilities.StringPrint(this.Value), 
				Utilities.StringPrint(this.Flags));
	}

	public enum ConfigurationParameterFlagsEnum
	{
		None((byte)0x00),

		Permanent((byte)0x01),

		Immediate((byte)0x02);

		private byte _value;
		ConfigurationParameterFlagsEnum(byte value)
		{
			_value = value;
		}

		public byte Value()
		{
			return _value;
		}

		/**
		 * The byte constant is widened to int before comparing. A combined mask such as 3, or any
		 * unmatched value, returns None.
		 */
		public static ConfigurationParameterFlagsEnum Value(int value)
		{
			for (ConfigurationParameterFlagsEnum iso : ConfigurationParameterFlagsEnum.values())
			{
				if (iso.Value() == value)
					return iso;
			}
			return None; // default
		}
	}

	/**
	 * This is an inner class, so it needs an enclosing DeviceTrackParameterSet, which the outer
	 * constructor supplies. It offers only read accessors over the byte mask.
	 */
	public class ConfigurationParameterFlagsContainer extends FlagContainerByte
	{
		public ConfigurationParameterFlagsContainer(byte mask)
		{
			this._mask = mask;
		}
		
		public ConfigurationParameterFlagsContainer()
		{
			this._mask = 0;
		}

		/**
		 * True only when the whole mask is zero, not when some single bit is clear.
		 */
		public boolean None()
		{
			return this._mask == ConfigurationParameterFlagsEnum.None.Value();
		}
		
		public boolean Permanent()
		{
			return this.FlagCheck(ConfigurationParameterFlagsEnum.Permanent.Value());
		}
		
		public boolean Immediate()
		{
			return this.FlagCheck(ConfigurationParameterFlagsEnum.Immediate.Value());
		}
	}
}
