/*
 * Lists two serial line standards, RS232 and RS485.
 */
package com.gardaria.android.libio.ports;

public enum SerialPortTypes {
  RS232, RS485
}
