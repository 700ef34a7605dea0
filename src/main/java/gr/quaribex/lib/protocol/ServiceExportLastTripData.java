/*
 * Decodes the raw string from the intent with a decoder built for the supplied record type, then
 * passes the last trip it yields to the static protocol callback when one is registered.
 */
package gr.quaribex.lib.protocol;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import unnamed.DeviceProtocolHandler;
import unnamed.ProtocolCallback;
import unnamed.ProtocolDecoder;
import unnamed.RecordType;

public class ServiceExportLastTripData extends IntentService {

    public String rawData;
    public ProtocolDecoder decoder;

    public DeviceProtocolHandler listener;

	public ServiceExportLastTripData() {
		super("ServiceExportLastTripData");
		Log.d("ServExportLastTripData", "ServiceExportLastTripData Constructor called");
	}

    @Override
    public final void onHandleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();

        rawData = bundle.getString("All_Lib_Raw_Data");
        listener = (DeviceProtocolHandler) bundle.getSerializable("PROTOCOL_LISTENER");
        RecordType dataType = (RecordType) bundle.getSerializable("data_type");

        try {
            decoder = new ProtocolDecoder(dataType);
            decoder.decode(rawData);
            Object lastTrip = decoder.getLastTripData();
            // The callback comes from a static field of the handler class, not from the listener
            // in the intent; when it is null, the decoded trip is dropped.
            ProtocolCallback callback = DeviceProtocolHandler.callback;
            if (callback != null) {
                callback.onLastTripDataReceived(lastTrip);
            }

        } catch (Exception e) {
            // A failure in decoding or in the callback is only printed, so the caller gets no
            // result.
            e.printStackTrace();
        }

    }

}
