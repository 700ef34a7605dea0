package gr.quaribex.lib.protocol;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import unnamed.DeviceProtocolHandler;
import unnamed.ProtocolDecoder;
import unnamed.StatusEvent;
import unnamed.RecordType;

/**@brief This IntentService is used to read periodic data
 * @note It's just a service for simple read of data and only one value is returned to
 * protocol listener.
 */
public class ServiceExportPeriodicData extends IntentService {

    public String rawData;
    public ProtocolDecoder decoder;
    public DeviceProtocolHandler listener;

    public ServiceExportPeriodicData() {
        super("ServiceExportMinimumData");
    }

    @Override
    public final void onHandleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();

        rawData = bundle.getString("All_Lib_Raw_Data");
        listener = (DeviceProtocolHandler) bundle.getSerializable("PROTOCOL_LISTENER");
        RecordType dataType = (RecordType) bundle.getSerializable("data_type");

        try {
            // Decoding uses the record type passed as "data_type". The result goes to the listener
            // from the same bundle, not to the static callback.
            decoder = new ProtocolDecoder(dataType);
            decoder.decode(rawData);
            StatusEvent data = decoder.getPeriodicData();
            // A missing listener or a decode failure ends up in the catch below and is only
            // printed.
            listener.onStatusEvent(data);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
