/*
 * Delivers FwProgVerAnswer packets to FwProgVerAnswerListener implementations through a handler
 * given to the Event superclass at construction.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FwProgVerAnswer;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class FwProgVerAnswerEvent extends Event<FwProgVerAnswerListener, FwProgVerAnswer> {
    public FwProgVerAnswerEvent() {
        super(new EventHandler<FwProgVerAnswerListener, FwProgVerAnswer>() {
            public void Invoke(FwProgVerAnswerListener listener, Object sender, FwProgVerAnswer e) {
                // Forwards the sender and packet as received, and the handler holds no state of
                // its own between calls.
                listener.onFwProgVerAnswer(sender, e);
            }
        });
    }
}
