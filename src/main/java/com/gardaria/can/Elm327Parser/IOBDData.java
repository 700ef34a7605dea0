/*
 * An OBD data item that loads itself from hex text and reports its PID.
 */
package com.gardaria.can.Elm327Parser;

public interface IOBDData {

    void Load(String pData) throws Exception;

    byte PIDGet();
}
