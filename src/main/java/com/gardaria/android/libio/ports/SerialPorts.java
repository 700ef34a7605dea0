/*
 * Names logical ports by a numeric id and turns each id into a device path through the platform's
 * port mapper on every getPath() call. getValue() does the reverse by scanning all constants for
 * an equal, non-null path and returns null when none matches.
 */
package com.gardaria.android.libio.ports;

import com.gardaria.android.libplatforms.Platforms;
import com.gardaria.android.libplatforms.SerialPortMapperFactory;

public enum SerialPorts {
  COM1(1),
  COM2(2),
  COM3(3),
  COM4(4),
  COM5(5),
  COM6(6),
  COM7(7),
  COM8(8),
  COM9(9),
  COM10(10),
  COM11(11),
  COM12(12),
  COM13(13),
  COM14(14),
  COM15(15),
  COM16(16),
  CAN(99),
  OPTICAL(100),
  CT6(101),
  DEAD_RECKONING(102),
  RFID(103);

  SerialPorts(Integer id) {
    this._id = id;
  }

  public static SerialPorts getValue(String value) {
    for (SerialPorts each : SerialPorts.values())
      if (each.getPath() != null && each.getPath().equals(value))
        return each;
    return null;
  } //getValue(String value)

  /**
   * Returns the id given to the constant, for example 99 for CAN.
   */
  public int getComPortNumber() { return _id; }

  public String getPath() {
    Platforms.current();
    return SerialPortMapperFactory.get().getComPortPath(_id);
  } //getPath()

  private Integer _id;

} //enum SerialPorts
