package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public class TyreValueEx<T extends Iso11992Value, S> extends TyreValue<T> {
	S _status;
	
	
	
	/**
	 * Default constructor 
	 * 
	 * @param position
	 * @param value
	 * @param status
	 */
	public TyreValueEx(byte position, T value, S status) {
		super(position, value);
		_status = status;
	}
	



	/**
	 * @return the _status
	 */
	public S Status() {
		return _status;
	}
	
	/*
	 * Convert to string
	 */
	public String toString() {
		return _pos + ": " + _value + "  - " + _status;
	}

	/**
	 * Constructor without status
	 * 
	 * @param position
	 * @param value
	 */
	public TyreValueEx(byte position, T value) {
		// This constructor leaves _status null, so toString prints "null" as the status.
		super(position, value);
	}

}
