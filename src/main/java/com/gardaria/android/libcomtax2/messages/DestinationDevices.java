/*
 * Maps each known ComTax2 device to its 16-bit identifier, each a single bit except Unknown.
 * getValue(short) scans the constants in order and returns Unknown for an unmatched id, so it
 * never returns null.
 */
package com.gardaria.android.libcomtax2.messages;

public enum DestinationDevices {
  Unknown(      (short) 0x0000 ),
  TAX(          (short) 0x0001 ),
  PC(           (short) 0x0002 ),
  Printer(      (short) 0x0004 ),
  AITP(         (short) 0x1000 ),
  /**
   * 0x8000 does not fit a signed short, so M2 is stored as -32768, and lookups compare against
   * that same negative value.
   */
  M2(           (short) 0x8000 ),
  RfMagReader(  (short) 0x0010 ),
  CAN(          (short) 0x0020 ),
  UPS(          (short) 0x0008 );

  private short _value;

  DestinationDevices(short value) { this._value = value; }

  public short getValue() { return _value; }

  public static DestinationDevices getValue(short value) {
    for (DestinationDevices s : values()) {
      if(s.getValue() == value) {
          return s;
      }
    }

    return Unknown;
  }

} // DestinationDevices
