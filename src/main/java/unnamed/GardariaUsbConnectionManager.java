/*
 * Adapts a USB taximeter link to one ConnectionListener. The base class gets the context and a
 * tag, and one ResponseDispatcher, built with this object in every listener slot, becomes both the
 * message listener and the response dispatcher, so each decoded response lands in the matching
 * handler here. Handlers unwrap the payload and pass it to owner; connection and status events
 * pass straight through.
 */
package unnamed;

import android.content.Context;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener;
import com.gardaria.android.libcomtax2.taximeter.events.FullShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.GeneralInfoResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.LastClosedShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.OldTripsShiftsSearchCompleteResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.OpenedShiftDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterExtendedStatusTSEResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterStatusResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TripDetailsExtendedResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TripDetailsResponseListener;
import com.gardaria.android.libcomtax2.taximeter.messages.FullShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.GeneralInfoResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.LastClosedShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OldTripsShiftsSearchCompleteResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OpenedShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusTSEResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsExtendedResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsResponse;

/**
 * Implements each response listener so the single dispatcher built in the constructor can route
 * every response type to this object.
 */
public final class GardariaUsbConnectionManager extends ConnectionManagerBase implements
        GeneralInfoResponseListener,
        TaximeterStatusResponseListener,
        TripDetailsResponseListener,
        TripDetailsExtendedResponseListener,
        OpenedShiftDetailsResponseListener,
        LastClosedShiftDetailsResponseListener,
        OldTripsShiftsSearchCompleteResponseListener,
        FullShiftDetailsResponseListener,
        NewComTax2MessageListener,
        TaximeterExtendedStatusTSEResponseListener {

    /**
     * The one receiver of all forwarded events; being final and set in the constructor, it stays
     * the same object for the manager's whole life.
     */
    public final ConnectionListener owner;

    public GardariaUsbConnectionManager(ConnectionListener connectionListener, Context context) {
        super(context, "GardariaUsbConnectionManager");
        // Java allows no statement before super(...); owner is set before the dispatcher below is
        // attached, so the response handlers already find it non-null.
        this.owner = connectionListener;
        // this is passed ten times, once per listener interface the class implements, so one
        // object answers every response type.
        ResponseDispatcher dispatcher = new ResponseDispatcher(this, this, this, this, this,
                this, this, this, this, this);
        // Both inherited fields point at the same dispatcher, so plain messages and typed
        // responses go through one routing object.
        this.messageListener = dispatcher;
        this.responseDispatcher = dispatcher;
    }

    /**
     * Connection changes carry no data and are relayed as is; nothing is recorded on this object.
     */
    @Override
    public final void onConnected() {
        this.owner.onConnected();
    }

    @Override
    public final void onDisconnected() {
        this.owner.onDisconnected();
    }

    /**
     * Only the details payload goes on to owner; the sender and the response wrapper are dropped.
     */
    @Override // com.gardaria.android.libcomtax2.taximeter.events.FullShiftDetailsResponseListener
    public final void onFullShiftDetailsResponse(Object sender, FullShiftDetailsResponse fullShiftDetailsResponse) {
        this.owner.onFullShiftDetails(fullShiftDetailsResponse.getFullShiftDetails());
    }

    @Override // com.gardaria.android.libcomtax2.taximeter.events.GeneralInfoResponseListener
    public final void onGeneralInfoResponse(Object sender, GeneralInfoResponse generalInfoResponse) {
        this.owner.onGeneralInfo(generalInfoResponse.getGeneralInfo());
    }

    /**
     * Last-closed-shift details go to the same owner callback as full shift details, so owner
     * receives both through onFullShiftDetails with nothing marking which request produced them.
     */
    @Override // com.gardaria.android.libcomtax2.taximeter.events.LastClosedShiftDetailsResponseListener
    public final void onLastClosedShiftDetailsResponse(Object sender, LastClosedShiftDetailsResponse lastClosedShiftDetailsResponse) {
        this.owner.onFullShiftDetails(lastClosedShiftDetailsResponse.getFullShiftDetails());
    }

    @Override // com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener
    public final void onNewMessage(ComTax2Message comTax2Message) {
        comTax2Message.toString();
    }

    @Override // com.gardaria.android.libcomtax2.taximeter.events.OldTripsShiftsSearchCompleteResponseListener
    public final void onOldTripsShiftsSearchCompleteResponse(Object sender, OldTripsShiftsSearchCompleteResponse oldTripsShiftsSearchCompleteResponse) {
        oldTripsShiftsSearchCompleteResponse.toString();
    }

    @Override // com.gardaria.android.libcomtax2.taximeter.events.OpenedShiftDetailsResponseListener
    public final void onOpenedShiftDetailsResponse(Object sender, OpenedShiftDetailsResponse openedShiftDetailsResponse) {
        // Opened-shift details are unwrapped through getOpenShiftDetails and sent to their own
        // callback.
        this.owner.onOpenShiftDetails(openedShiftDetailsResponse.getOpenShiftDetails());
    }

    @Override // com.gardaria.android.libcomtax2.taximeter.events.TaximeterExtendedStatusTSEResponseListener
    public final void onTaximeterExtendedStatusTSEResponse(Object sender, TaximeterExtendedStatusTSEResponse taximeterExtendedStatusTSEResponse) {
    }

    @Override // com.gardaria.android.libcomtax2.taximeter.events.TaximeterStatusResponseListener
    public final void onTaximeterStatusResponse(Object sender, TaximeterStatusResponse taximeterStatusResponse) {
        // Unlike the other handlers, the whole status response object is passed on, not an
        // extracted payload.
        this.owner.onTaximeterStatus(taximeterStatusResponse);
    }

    @Override // com.gardaria.android.libcomtax2.taximeter.events.TripDetailsExtendedResponseListener
    public final void onTripDetailsExtendedResponse(Object sender, TripDetailsExtendedResponse tripDetailsExtendedResponse) {
        // Extended and plain trip details reach owner through two separate callbacks.
        this.owner.onExtendedTripDetails(tripDetailsExtendedResponse.getExtendedTripDetails());
    }

    @Override // com.gardaria.android.libcomtax2.taximeter.events.TripDetailsResponseListener
    public final void onTripDetailsResponse(Object sender, TripDetailsResponse tripDetailsResponse) {
        this.owner.onTripDetails(tripDetailsResponse.getTripDetails());
    }

    /**
     * The int status is forwarded with no mapping or filtering.
     */
    @Override
    public final void onStatusChanged(int status) {
        this.owner.onStatusChanged(status);
    }
}
