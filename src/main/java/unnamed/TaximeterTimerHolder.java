package unnamed;

import android.util.Log;

import com.gardaria.android.libcomtax2.aitp.objects.EESetupComBaud;
import com.gardaria.android.libcomtax2.protocol.ComTax2ProtocolManager2;
import com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.events.FullShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.GeneralInfoResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.LastClosedShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.OldTripsShiftsSearchCompleteResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.OpenedShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterExtendedStatusTSEResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterStatusResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TripDetailsExtendedResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TripDetailsResponseListener;
import com.gardaria.protocols.ComTax6.ComTax6ChannelCT2;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6ChannelPassThru;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.LogEventArgs;

import java.util.Timer;

/**
 * The ComTax2 taximeter behind the hub's COM pass-through channel: on connect its protocol and
 * TaximeterManager are set up over the channel and the listeners given here are registered for
 * the taximeter's answers. timer is the keep-alive timer (TimerTask2 kind 3) of the connection
 * that owns this holder.
 */
public final class TaximeterTimerHolder extends ComTaxQueueManager implements ILoggerHandler {
    public static final String TAG = "GardariaComTaxManager";

    public final GeneralInfoResponseListener generalInfoListener;
    public final TaximeterStatusResponseListener statusListener;
    public final TripDetailsResponseListener tripDetailsListener;
    public final TripDetailsExtendedResponseListener tripDetailsExtendedListener;
    public final OpenedShiftDetailsResponseListener openedShiftListener;
    public final LastClosedShiftDetailsResponseListener lastClosedShiftListener;
    public final OldTripsShiftsSearchCompleteResponseListener oldTripsListener;
    public final FullShiftDetailsResponseListener fullShiftListener;
    public final NewComTax2MessageListener messageListener;
    public final TaximeterExtendedStatusTSEResponseListener tseStatusListener;
    public Timer timer;
    public ComTax2ProtocolManager2 protocolManager;
    public TaximeterManager taximeterManager;

    public TaximeterTimerHolder(GeneralInfoResponseListener generalInfoListener, TaximeterStatusResponseListener statusListener,
            TripDetailsResponseListener tripDetailsListener, TripDetailsExtendedResponseListener tripDetailsExtendedListener,
            OpenedShiftDetailsResponseListener openedShiftListener, LastClosedShiftDetailsResponseListener lastClosedShiftListener,
            OldTripsShiftsSearchCompleteResponseListener oldTripsListener, FullShiftDetailsResponseListener fullShiftListener,
            NewComTax2MessageListener messageListener, TaximeterExtendedStatusTSEResponseListener tseStatusListener) {
        this.generalInfoListener = generalInfoListener;
        this.statusListener = statusListener;
        this.tripDetailsListener = tripDetailsListener;
        this.tripDetailsExtendedListener = tripDetailsExtendedListener;
        this.openedShiftListener = openedShiftListener;
        this.lastClosedShiftListener = lastClosedShiftListener;
        this.oldTripsListener = oldTripsListener;
        this.fullShiftListener = fullShiftListener;
        this.messageListener = messageListener;
        this.tseStatusListener = tseStatusListener;
    }

    /** The taximeter's ComTax2 traffic is the hub's standard binary channel. */
    @Override
    public ComTax6ChannelEnum getChannelType() {
        return ComTax6ChannelEnum.TAX;
    }

    @Override
    public EESetupComBaud getBaudRate() {
        return EESetupComBaud.BAUD_9600;
    }

    @Override
    public boolean connect(ComTax6Manager comTax6Manager, ComTax6ChannelPassThru channelPassThru) {
        try {
            ComTax2ProtocolManager2 manager = new ComTax2ProtocolManager2(this, channelPassThru);
            TaximeterManager taximeter = register(new TaximeterManager(manager));
            manager.registerOnNewMessageListener(messageListener);
            this.protocolManager = manager;
            this.txQueue = manager;
            this.taximeterManager = taximeter;
            return false;
        } catch (Exception e) {
            AppLog.error(TAG, "connect", e);
            return true;
        }
    }

    /**
     * Without a pass-through channel, the taximeter is the hub's own: its ComTax2 traffic runs on
     * the hub's taximeter channel (TAX), which is opened for it.
     */
    @Override
    public boolean start(ComTax6Manager comTax6Manager, ComTax6ChannelPassThru channelPassThru) {
        if (channelPassThru != null) {
            return connect(comTax6Manager, channelPassThru);
        }
        try {
            comTax6Manager.Channels().ChannelsAddOpen(getChannelType());
            ComTax6ChannelCT2 channel = comTax6Manager.Channels().ChTAX();
            if (channel == null) {
                return true;
            }
            this.txQueue = channel;
            this.taximeterManager = register(new TaximeterManager(channel));
            return false;
        } catch (Exception e) {
            AppLog.error(TAG, "start", e);
            return true;
        }
    }

    /** Registers the listeners given here for the taximeter's answers. */
    private TaximeterManager register(TaximeterManager taximeter) {
        taximeter.OnGeneralInfoResponseReceived.registerListener(generalInfoListener);
        taximeter.OnTaximeterStatusResponseReceived.registerListener(statusListener);
        taximeter.OnTripDetailsResponseReceived.registerListener(tripDetailsListener);
        taximeter.OnTripDetailsExtendedResponseReceived.registerListener(tripDetailsExtendedListener);
        taximeter.OnOpenedShiftDetailsResponseReceived.registerListener(openedShiftListener);
        taximeter.OnLastClosedShiftDetailsResponseReceived.registerListener(lastClosedShiftListener);
        taximeter.OnOldTripsShiftsSearchCompleteResponseReceived.registerListener(oldTripsListener);
        taximeter.OnFullShiftDetailsResponseReceived.registerListener(fullShiftListener);
        taximeter.OnTaximeterExtendedStatusTSEResponseReceived.registerListener(tseStatusListener);
        return taximeter;
    }

    @Override
    public void disconnect() {
        TaximeterManager taximeter = this.taximeterManager;
        this.taximeterManager = null;
        if (taximeter != null) {
            taximeter.close();
        }
        ComTax2ProtocolManager2 manager = this.protocolManager;
        this.protocolManager = null;
        this.txQueue = null;
        if (manager != null) {
            manager.close();
        }
    }

    /** Protocol warnings and errors go to the system log. */
    @Override
    public void Log(LogEventArgs e) {
        if (e.IsERR()) {
            Log.e(e.Tag, e.Data, e.ExceptionData);
        } else if (e.IsWRN()) {
            Log.w(e.Tag, e.Data, e.ExceptionData);
        }
    }
}
