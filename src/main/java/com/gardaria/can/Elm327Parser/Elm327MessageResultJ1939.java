/*
 * Turns a binary result into J1939 frames. It copies every field from the other result, and when
 * the status is OK it loads each answer line with its matching bytes into a GenericJ1939Message.
 * When the status is not OK, _jd stays null.
 */
package com.gardaria.can.Elm327Parser;

import com.gardaria.can.Elm327Parser.J1939Data.GenericJ1939Message;
import com.gardaria.protocols.SendDataResult;

public class Elm327MessageResultJ1939 extends Elm327MessageResultBinary {

    protected AbstractJ1939Data[] _jd;

    public Elm327MessageResultJ1939() {
    }

    public Elm327MessageResultJ1939(final Elm327MessageResultBinary pOther) {

        _messageResult = pOther._messageResult;
        _answerBytes = pOther._answerBytes;
        _answerStrings = pOther._answerStrings;
        _messageType = pOther._messageType;

        if (_messageResult == SendDataResult.OK) {

            _jd = new AbstractJ1939Data[_answerStrings.length];

            for (int i = 0; i < _jd.length; i++) {

                _jd[i] = new GenericJ1939Message();

                try {
                    // Line i pairs with byte row i, so _answerBytes needs at least as many rows as
                    // there are lines. If Load throws, that index becomes null, so ResultData can
                    // contain null entries.
                    _jd[i].Load(_answerStrings[i], _answerBytes[i]);
                } catch (final Exception e) {
                    e.printStackTrace();
                    _jd[i] = null;
                }
            }
        }
    }

    public AbstractJ1939Data[] ResultData() {
        return _jd;
    }
}
