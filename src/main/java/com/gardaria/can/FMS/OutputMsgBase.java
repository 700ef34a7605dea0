/*
 * Abstract base holding the raw message text and its operative mode, initially Unknown.
 */
package com.gardaria.can.FMS;

public abstract class OutputMsgBase {
    public String RawMessage;
    public OperativeModeEnum MessageType;

    public OutputMsgBase(){
        MessageType = OperativeModeEnum.Unknown;
    }

}
