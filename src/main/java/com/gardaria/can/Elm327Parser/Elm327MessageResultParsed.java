/*
 * Binds one typed OBD data object to a result and marks it as OBD, so the parent's toString can
 * print its PID and value.
 */
package com.gardaria.can.Elm327Parser;

public class Elm327MessageResultParsed<T extends AbstractOBDData> extends Elm327MessageResultParsedGeneric {

    private T _obdData;

    public Elm327MessageResultParsed(final T pData) {
        _messageType = MessageTypeEnum.OBD;
        _obdData = pData;
    }

    @Override
    public AbstractOBDData ObdDataAbstractGet() {
        return _obdData;
    }

    public T ObdDataGet() {
        return _obdData;
    }
}
