package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.Iso11992_2.DataTypes.TruckDriveSystemControlSupportEnum;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

/** Support class to handle indexed data received from RGE12, RGE23 messages */
public abstract class IndexedContent
{
	/** The identification of the data being considered */
	byte [] _code;
	/** The meaning of each element of the array is specified in each message */
	byte [] _cont = new byte[250];
	/** Set to true if a received message supplied a value for the corresponding element of _cont */
	boolean[] _contSet = new boolean[250];
	/**
	 * Views the first 17 elements of the outer _cont. It reads the shared arrays directly, so
	 * later Update calls are reflected without rebuilding.
	 */
	public class VIN
	{
		public byte[] Value()
		{
			return IsValid() ? Utilities.ArraySegmentGet(_cont, 0, 17) : null;
		}
		public String VehicleDescriptor()
		{
			return IsValid() ? SerializeData.ToHexString(_cont, 3, 6) : "N/A";
		}
		public String VehicleID()
		{
			return IsValid() ? SerializeData.ToHexString(_cont, 9, 8) : "N/A";
		}
		public String WMI()
		{
			return IsValid() ? SerializeData.ToHexString(_cont, 0, 3): "N/A";
		}
		/**
		 * Only elements 0 to 16 are checked. Element 17 belongs to TruckDriveSystemControlSupport.
		 */
		public boolean IsValid()
		{
			for (int i = 0; i < 17; i++)
			{
				if (!_contSet[i])
				{
					return false;
				}
			}
			return true;
		}
		@Override
		public String toString()
		{
			return IsValid() ? WMI() + "-" + VehicleDescriptor() + "-" + VehicleID() : "N/A";
		}
	}
	public class RandomCode
	{
		private RandomCode()
		{
		}
		public byte[] Value()
		{
			return IsValid() ? Utilities.ArraySegmentGet(_cont, 18, 8) : null;
		}
		public boolean IsValid()
		{
			for (int i = 18; i < 18 + 8; i++)
			{
				if (!_contSet[i])
				{
					return false;
				}
			}
			return true;
		}
		@Override
		public String toString()
		{
			return IsValid() ? SerializeData.ToHexString(_cont, 18, 8) : "N/A";
		}
	}
	public RandomCode SessionNumber()
	{
		return _rnd;
	}
	public TruckDriveSystemControlSupportEnum TruckDriveSystemControlSupport()
	{
		// NotReceived is returned until some reading has set element 17.
		return _contSet[17] ? TruckDriveSystemControlSupportEnum.Value(_cont[17]) : TruckDriveSystemControlSupportEnum.NotReceived;
	}
	RandomCode _rnd = new RandomCode();
	VIN _vin = new VIN();
	public VIN Vin()
	{
		return _vin;
	}
	@Override
	public String toString()
	{
		// Each part prints "N/A" while its elements are incomplete, so this never returns null.
		return _vin + "." + TruckDriveSystemControlSupport() + "." + _rnd;  
	}
}
