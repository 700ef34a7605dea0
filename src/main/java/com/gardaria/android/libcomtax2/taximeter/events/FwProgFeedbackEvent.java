/*
 * Event type carrying FwProgFeedback packets to FwProgFeedbackListener instances through an
 * anonymous handler built in the constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.FwProgFeedback;
import com.gardaria.android.libutility.events.Event;
import com.gardaria.android.libutility.events.EventHandler;

@SuppressWarnings("serial")
public class FwProgFeedbackEvent extends Event<FwProgFeedbackListener, FwProgFeedback> {
    public FwProgFeedbackEvent() {
        super(new EventHandler<FwProgFeedbackListener, FwProgFeedback>() {
            public void Invoke(FwProgFeedbackListener listener, Object sender, FwProgFeedback e) {
                // The listener method is onProgFeedback, a name that does not follow the event
                // class name, so renaming it means changing both files.
                listener.onProgFeedback(sender, e);
            }
        });
    }
}
