package com.gardaria.can.Generic.Iso11992_2.DataTypes;

/**
 * Tyre value of a class type
 * 
 * 
 */
public class TyreValue<T extends Iso11992Value> implements ITyreValue {
	protected AxleWheelPosition _pos;
	protected T _value;
	
	/**
	 * Default constructor 
	 * @param position
	 * @param value
	 */
	public TyreValue(byte position, T value) {
		_pos = new AxleWheelPosition(position);
		_value = value;
	}
	
	/**
	 * @return the _pos
	 */
	public AxleWheelPosition Position() {
		return _pos;
	}
	
	/**
	 * 
	 * @return value
	 */
	public T Value() {
		return _value;
	}
	
	@Override
	/**
	 * Convert to string
	 */
	public String toString() {
		// String concatenation prints "null" when _value is null.
		return _pos + ": " + _value;
	}



}
