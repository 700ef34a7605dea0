/*
 * Detects whether the taximeter link is alive by waiting for any status response to arrive. The
 * constructor registers a listener that sets a manual-reset event on every status response,
 * CheckConnection clears that event and blocks until the next response or the timeout, and Dispose
 * unregisters the listener. Nothing here sends a status request, so a check only succeeds if
 * responses are triggered elsewhere during the wait.
 */
package com.gardaria.protocols.ComTax2;

import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterStatusResponseListener;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Utils.ManualResetEvent;

public class ComTax2ComCheck implements IDisposable {


    TaximeterStatusResponseListener _stlist = new TaximeterStatusResponseListener() {
        @Override
        public void onTaximeterStatusResponse(Object o, TaximeterStatusResponse taximeterStatusResponse) {
            _mre.set();
        }
        };

    TaximeterManager _tax;

    ManualResetEvent _mre = new ManualResetEvent(false);

    public ComTax2ComCheck(TaximeterManager tax){
        _tax = tax;
        _tax.OnTaximeterStatusResponseReceived.registerListener(_stlist);
    }

    public boolean CheckConnection() {
        return CheckConnection(2000);
    }

    public boolean CheckConnection(int timeout) {
        // Clearing first means a response that arrived before this call does not count; only one
        // received during the wait makes waitOne return true.
        _mre.reset();
        return _mre.waitOne(timeout);
    }


    @Override
    public void Dispose() {
        _tax.OnTaximeterStatusResponseReceived.unregisterListener(_stlist);
    }
}
