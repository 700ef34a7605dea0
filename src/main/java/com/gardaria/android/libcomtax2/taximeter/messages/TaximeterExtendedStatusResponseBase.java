/*
 * Shared base for the extended status replies. It creates a TaximeterExtendedStatus on demand
 * through the subclass hook initTaximeterExtendedStatus and caches it. Every subclass is
 * dispatched through the single OnTaximeterExtendedStatusResponseReceived event when listeners are
 * registered.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterExtendedStatus;

public abstract class TaximeterExtendedStatusResponseBase extends ComTax2Message implements ITaximeterMessage {

    /**
     * Null until the first getExtendedTaximeterStatus call; after that, the same instance is
     * returned.
     */
    private TaximeterExtendedStatus _taxStatus = null;

    public TaximeterExtendedStatusResponseBase(byte subcommand1, byte subcommand2, DestinationDevices fromDevice, DestinationDevices toDevice) {
        super(subcommand1, subcommand2, fromDevice, toDevice);
    }

    public TaximeterExtendedStatusResponseBase(ComTax2Message message) {
        super(message);
    }

    public TaximeterExtendedStatus getExtendedTaximeterStatus()
    {
        if(_taxStatus == null)
        {
           _taxStatus = initTaximeterExtendedStatus();
        }

        return _taxStatus;
    }

    /**
     * Subclasses build the status from their parsed fields. Through the cache it runs at most once
     * per message, unless it returns null.
     */
    public abstract TaximeterExtendedStatus initTaximeterExtendedStatus();

    @Override
    public boolean shouldFire(TaximeterManager manager) {
        return manager.OnTaximeterExtendedStatusResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnTaximeterExtendedStatusResponseReceived.fire(manager, this);
    }
}
