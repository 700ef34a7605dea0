/*
 * Holds one taximeter question reply: a block number, a question number and a raw value, read by
 * position from three response fields. The raw value is kept as it is, without decoding.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class TaximeterQuestion {
    public int BlockNum;
    public int QuestionNum;
    public long RawValue;

    /**
     * Fields 0 to 2 must hold Integer, Integer and Long, or the casts throw a ClassCastException.
     */
    public static TaximeterQuestion fromTaximeterQuestionResponse(MessageField[] message)
    {
        TaximeterQuestion response = new TaximeterQuestion();
        response.BlockNum = (int)(Integer)message[0].value;
        response.QuestionNum = (int)(Integer)message[1].value;
        response.RawValue = (long)(Long)message[2].value;

        return response;
    }
}
