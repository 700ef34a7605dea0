/*
 * Bluetooth manager for a taximeter protocol that sends JSON requests tagged with two-byte command
 * codes and routes JSON replies by their code. Trip property requests use command 4,5 and license
 * updates use 5,19. Replies with 5,19 go to onLicenseReceived, replies with 4,19 go to
 * onPropertiesReceived, and all others go to handleJsonPayload. Payment ids are translated through
 * the optional paymentMappings table, with a code derived from the message type as the fallback.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import org.json.JSONObject;

public abstract class HaleTaximeterBluetoothManager extends unnamed.LightBluetoothManager {

    public unnamed.EventSource[] paymentMappings;

    public int commandId;


    /**
     * Does nothing by default. routeJson calls it for replies with command 4,19.
     */
    public void onPropertiesReceived(JSONObject obj) {

    }

    /**
     * Does nothing by default. routeJson calls it for replies with command 5,19.
     */
    public void onLicenseReceived(JSONObject jel) {
    }

    public final void requestTripProperties(int tripId) {
        String json = DimensionType.wrap(tripId, "{\"req\":\"properties\",\"arg\":", "}");
        sendDelayed(json, "sendGetTripProperties", new byte[]{4, 5});

    }

    public final void setLicense(int keyId, String licenseId, String signature) {
        // keyId 33 selects the field name pkcs7 and any other key id selects signature. License L1
        // with key 33 and signature S gives {"set":"license","arg":{"license":"L1","pkcs7":"S"}}.
        String json = DimensionType.joinToBuilder("{\"set\":\"license\",\"arg\":{\"license\":\"", licenseId, "\",\"").append(keyId == 33 ? "pkcs7" : "signature").append("\":\"").append(signature).append("\"}}").toString();
        byte[] command = new byte[]{5, 19};
        sendDelayed(json, "sendSetLicense", command);
    }

    @Override
    public final void routeJson(byte[] command, JSONObject json) {
        if (StringUtils.isCommand(5, 19, command))
            onLicenseReceived(json);
        else if (StringUtils.isCommand(4, 19, command))
            onPropertiesReceived(json);
        else
            handleJsonPayload(command, json);
    }

    public final int resolveCode(unnamed.TaxiMessage taxiMessage) {
        if (taxiMessage.type == 0) {
            // Type 0 yields 2 only when the payment id equals commandId, otherwise 0. Types 1, 2 and 3
            // map to 1, 7 and 6, and unknown types give 0.
            return taxiMessage.id == commandId ? 2 : 0;
        }
        if (taxiMessage.type == 1) {
            return 1;
        }
        if (taxiMessage.type == 2) {
            return 7;
        }
        if (taxiMessage.type == 3) {
            return 6;
        }
        return 0;
    }

    public final int getPaymentId(unnamed.TaxiMessage taxiMessage) {
        if (paymentMappings != null) {
            // The first mapping whose PaymentID equals the message id wins. Its HalePaymentID is
            // read, with the type-derived code passed to getInt alongside that key.
            for (unnamed.EventSource eventSource : paymentMappings) {
                if (eventSource.getInt(0, "PaymentID") == taxiMessage.id) {
                    int code = resolveCode(taxiMessage);
                    return eventSource.getInt(code, "HalePaymentID");
                }
            }
        }

        // When there is no table or no matching entry, the type-derived code itself is returned,
        // so a type 2 message gives 7.
        return resolveCode(taxiMessage);
    }

    public HaleTaximeterBluetoothManager(BluetoothAdapter adapter, unnamed.AppConfig config) {
        super(adapter);
        // The config is not used directly here; it is handed to a DispatchRunnable6 that is posted
        // through AppConfig.
        logTag = "HaleTaximeterServiceV3ExtendedConnectionBluetoothManager";
        unnamed.AppConfig.post(new unnamed.DispatchRunnable6(3, this, config));
    }
}
