/*
 * Holds only string constants, so the abstract class is used through its static fields.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public abstract class PrinterSpoolerSpecialText {
	/**
	 * The four field tokens share the @*# prefix and differ in one trailing character.
	 */
	public static final String DriverNumber = "@*#1";
	public static final String CarName = "@*#2";
	public static final String CarNameShort = "@*#A";
	public static final String OdometerConstant = "@*#4";
	/**
	 * Each logo token repeats a two-character pair eight times, giving 16 characters.
	 */
	public static final String LogoDynamic = "L0L0L0L0L0L0L0L0";
	public static final String Logo1 = "L1L1L1L1L1L1L1L1";
	public static final String Logo2 = "L2L2L2L2L2L2L2L2";
	public static final String Logo3 = "L3L3L3L3L3L3L3L3";
	public static final String Logo4 = "L4L4L4L4L4L4L4L4";
	public static final String Logo5 = "L5L5L5L5L5L5L5L5";
	public static final String Logo6 = "L6L6L6L6L6L6L6L6";
}
