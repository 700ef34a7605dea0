/*
 * Chooses what toString prints. It prints "null" when there is no first answer line. It prints
 * that line as it is when the line has 4 characters or fewer, or when there is no OBD data.
 * Otherwise it prints "PID: x", then the hex PID, then the data object's own text.
 */
package com.gardaria.can.Elm327Parser;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public abstract class Elm327MessageResultParsedGeneric extends Elm327MessageResultBinary {

    public abstract AbstractOBDData ObdDataAbstractGet();

    @Override
    public String toString() {

        if (_answerStrings == null || _answerStrings.length == 0 || Utilities.StringIsNullOrEmpty(_answerStrings[0]))
            return "null";
        else if (_answerStrings[0].length() <= 4)
            return _answerStrings[0];
        else if (ObdDataAbstractGet() == null)
            return _answerStrings[0];
        else
            return "PID: x" + SerializeData.ToHexString(ObdDataAbstractGet().PIDGet()) + " "
                    + ObdDataAbstractGet().toString();
    }
}
