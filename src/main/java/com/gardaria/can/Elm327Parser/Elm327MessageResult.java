/*
 * Carries the outcome of one command sent to the adapter: its send status, its answer lines and
 * the command kind. Subclasses set the kind. toString joins the lines with CRLF through
 * Utilities.ArrayPrint, and returns null when there are no lines.
 */
package com.gardaria.can.Elm327Parser;

import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.Utilities;

public class Elm327MessageResult {
    public SendDataResult _messageResult;
    public String[] _answerStrings;

    public MessageTypeEnum _messageType;

    public enum MessageTypeEnum {
        AT,
        ST,
        OBD,
        J1939
    }

    public String[] AnswerStringsGet() {
        return _answerStrings;
    }

    public SendDataResult MessageResultGet() {
        return _messageResult;
    }

    public MessageTypeEnum MessageTypeGet() {
        return _messageType;
    }

    @Override
    public String toString() {

        if (_answerStrings == null)
            return null;

        return Utilities.ArrayPrint("\r\n", _answerStrings);
    }
}
