package com.gardaria.can.Generic.Iso11992_2.DataTypes;

import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

/**
 * 
 * Class for keeping the signal raw value, value and validity
 * 
 */
public class Iso11992ValueInt extends Iso11992Value {

	/**
	 * Multiplier
	 */
	private long _mul;
	/**
	 * Off set
	 */
	private long _offset;
	
	/**
	 * Value 
	 */
	private long _value;
	
	ValidityRangeInt _range;
	
	
	public class ValidityRangeInt {
		long _min;
		long _max;
		
		/**
		 * Constructor
		 * 
		 * @param min
		 * @param max
		 */
		public ValidityRangeInt(long min, long max) {
			_min = min;
			_max = max;
		}
		
		/**
		 * 
		 * @return true if value in range
		 */
		public boolean IsInRange() {
			// Reads the enclosing object's _value, so this checks the scaled value, not the raw
			// bits. Both bounds are inclusive.
			return ((_value >= _min) && (_value <= _max));
		}
	
		/**
		 * @return the _max
		 */
		public long Max() {
			return _max;
		}
	
		/**
		 * @return the _min
		 */
		public long Min() {
			return _min;
		}
		
		/**
		 * Convert to string
		 */
		public String toString() {
			// The unit comes from the enclosing signal's _mu.
			return _min + " - " + _max + " " + _mu.toString();
		}
	}
	
	/**
	 * Constructor 
	 * @param data
	 * @param startBit
	 * @param length
	 * @param min
	 * @param max
	 * @param mul
	 * @param offset
	 * @param measureUnit
	 */
	public Iso11992ValueInt (byte[] data, int startBit, int length, long min, long max, long mul, long offset, MeasureUnitEnum measureUnit) {
		_mul = mul;
		_offset = offset;
		_rawValue = Utilities.ArraySegmentGet(data, startBit, length);
		_mu = measureUnit;
		_range = new ValidityRangeInt(min, max);
		// Computed once at construction, so Value() never reflects later changes. Example: raw 10,
		// mul 2, offset -5 gives 15. Long overflow wraps silently.
		_value = RawValueNum() * _mul + _offset;
	}
	
	/**
	 * @return the isInRange
	 */
	public boolean IsInRange() {
		return _range.IsInRange();
	}
	
	/**
	 * @return the Range
	 */
	public ValidityRangeInt Range() {
		return _range;
	}



	
	/**
	 * @return the _value
	 */
	public long Value() {
		return _value;
	}

	
	/**
	 * @return string
	 */
	public String toString() {
		ValidSignalEnum vse = Validity();
		if (vse == ValidSignalEnum.Valid) {
			// The unit is left out when it is None, so a unitless signal prints only the number.
			return _value + (_mu == MeasureUnitEnum.None ? "" : " " + _mu);			
		}
		else {
			// A signal that is not valid prints its validity name instead of a number.
			return vse.toString();
		}
	}
 }
