/*
 * Holds one listed port's device path and the matching SerialPorts constant, which may be null,
 * and prints them as "path (NAME)".
 */
package com.gardaria.android.libio.ports;

import com.gardaria.protocols.Utils.Utilities;

public class SerialPortData {

  SerialPorts _name;
  String _path;

  public SerialPorts Name() { return _name; }
  public String Path() { return _path; }

  @Override
  public String toString() {
    String portString = Utilities.StringPrint(_path, "null");
    if (_name != null)
      portString += " (" + _name.toString() + ")";
    return portString;
  }
}
