/*
 * Adds one byte array per answer line to the text result and marks the result as OBD.
 */
package com.gardaria.can.Elm327Parser;

public class Elm327MessageResultBinary extends Elm327MessageResult {

    public byte[][] _answerBytes;

    public Elm327MessageResultBinary() {
        _messageType = MessageTypeEnum.OBD;
    }

    public byte[][] AnswerBytesGet() {
        return _answerBytes;
    }
}
