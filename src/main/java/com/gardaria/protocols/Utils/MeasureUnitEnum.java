package com.gardaria.protocols.Utils;

/**
 *  Measure Unit 
 */
public enum MeasureUnitEnum
{
	/**
	 * No unit
	 */
	None(""),
	/**
	 * Percent
	 */
	Percent("%"),
	/**
	 * KiloPascal
	 */
	KiloPascal("kPa"),
	
	/**
	 * Millimiter
	 */
	Millimeter("mm"),
	/**
	 * Centimiter
	 */
	Centimeter("cm"),
	/**
	 * Meter
	 */
	Meter("m"),
	/**
	 * Kilometer
	 */
	Kilometer("km"),
	/**
	 * Second
	 */
	Second("s"),
	/**
	 * Millisecond
	 */
	Millisecond("ms"),
	/**
	 * Km/h
	 */
	KilometerPerHour("km/h"),
	/**
	 * Meter/Second
	 */
	MetersPerSecond("m/s"),
	/**
	 * 1/km
	 */
	OneOnKilometer("1/km"),
	/**
	 * m/(s^2)
	 */
	MeterOnSquareSecond("m/(s^2)"),
	/**
	 * Newton
	 */
	Newton("N"),
	/**
	 * Newton meter Nm
	 */
	NewtonMeters("Nm"),
	/**
	 * Kilogram
	 */
	Kilogram("kg"),
	/**
	 * Pascal/second
	 */
	PascalPerSecond("Pa/s"),
	/**
	 * Celsius degree
	 */
	CelsiusDegree("\u00b0C"),
	/**
	 * Angle degree
	 */
	Degree("\u00b0"),
	/**
	 * Radiant
	 */
	Radiant("rad"),
	/**
	 * Revolution per minutes
	 */
	RevolutionsPerMinutes("rpm"),
	/**
	 * Litres/hour
	 */
	LitresPerHour("l/h"),
	/**
	 * Kilometres/litre
	 */
	KilometersPerLitre("km/l"),
	/**
	 * Watt
	 */
	Watt("W");
	
	MeasureUnitEnum(String str){
		_print = str;
	}
	
	String _print;
	
	/**
	 * Wraps the symbol in brackets. For example, KiloPascal prints "[kPa]" and CelsiusDegree
	 * prints "[°C]".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		sb.append(_print);
		sb.append("]");
		return sb.toString();
	}
}
