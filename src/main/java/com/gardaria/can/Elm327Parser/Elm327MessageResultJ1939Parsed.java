/*
 * Works like the J1939 result, but loads caller-supplied typed frames in place. pParsedJt needs
 * one element per answer line, and _jd ends up holding the same objects.
 */
package com.gardaria.can.Elm327Parser;

import com.gardaria.protocols.SendDataResult;

public class Elm327MessageResultJ1939Parsed<T extends AbstractJ1939Data> extends Elm327MessageResultJ1939 {

    protected T[]         _jt;

    public Elm327MessageResultJ1939Parsed(final Elm327MessageResultBinary pOther, final T[] pParsedJt) {

        // The caller's array is used directly, so the loading and nulling below change that same
        // array.
        _jt = pParsedJt;

        _messageResult = pOther._messageResult;
        _answerBytes = pOther._answerBytes;
        _answerStrings = pOther._answerStrings;
        _messageType = pOther._messageType;

        if (_messageResult == SendDataResult.OK) {
            _jd = new AbstractJ1939Data[_answerStrings.length];

            for (int i = 0; i < _jd.length; i++) {

                try {
                    _jt[i].Load(_answerStrings[i], _answerBytes[i]);
                } catch (final Exception e) {
                    e.printStackTrace();
                    // A frame that fails to load is null in both _jt and _jd.
                    _jt[i] = null;
                }

                _jd[i] = _jt[i];
            }
        }
    }

    public T[] ResultDataParsed() {
        return _jt;
    }
}
