/*
 * Printer states with no explicit codes, so only their names and ordinals identify them.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum PrinterStatus {
	PrinterReady,
	PrinterOutOfLine,
	PrinterIsBusy,
	Unknown,
	MissingPaper,
	PoweredOff,
	PaperLeverIsOpen,
	PrinterNotAswering
}
