/*
 * Represents the TQ reply that the taximeter sends to the PC in answer to a question request. Its
 * body is two UInt16 fields followed by a UInt32, 8 bytes in all. getTaximeterQuestion passes the
 * whole _fields array to TaximeterQuestion.fromTaximeterQuestionResponse once and caches the
 * result. fire and shouldFire route the message to the manager's question-response event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterQuestion;

public class TaximeterQuestionResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "TQ";

    /**
     * Cache for getTaximeterQuestion; null until it is first requested.
     */
    private TaximeterQuestion _taxQuestion;

    @Override
    public void fire(TaximeterManager taximeterManager) {
        taximeterManager.OnTaximeterQuestionResponseReceived.fire(taximeterManager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager taximeterManager) {
        // False whenever no listener is registered for the question-response event.
        return taximeterManager.OnTaximeterQuestionResponseReceived.getRegisteredListenersCount() > 0;
    }

    public TaximeterQuestionResponse() {
        super(
                (byte)COMMAND.charAt(0),
                (byte)COMMAND.charAt(1),
                DestinationDevices.TAX,
                DestinationDevices.PC);
    }
    public TaximeterQuestionResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // Layout of 2 + 2 + 4 = 8 bytes; the UInt32 default is (long) 0, so that slot holds a
        // Long.
        return new MessageField[] {
                new MessageField(2, FieldType.CT2UInt16, 0),
                new MessageField(2, FieldType.CT2UInt16, 0),
                new MessageField(4, FieldType.CT2UInt32, (long) 0),
        };
    }

    public TaximeterQuestion getTaximeterQuestion() {
        if (_taxQuestion == null) {
            // How the three fields are read is left to TaximeterQuestion; the array is passed in
            // definition order, and the result is built only once.
            _taxQuestion = TaximeterQuestion.fromTaximeterQuestionResponse(_fields);
        }

        return _taxQuestion;
    }
}
