/*
 * Represents the AITP device's "W7" reply with Wi-Fi status, sharing its command bytes with the
 * status request. The body is a fixed layout of text and byte fields: project name, release, mode,
 * SSID name, SSID password, desired status, status and IP address. getWiFiStatus converts these
 * positional fields into a WiFiStatus object on the first call and caches it. shouldFire and fire
 * route the message to the manager's Wi-Fi status event.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.WiFiStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents an answer for WiFiStatusRequest containing WiFi status.
 */
public class WiFiStatusResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "W7";

    /**
     * This class represents an answer for WiFiStatusRequest containing WiFi status.
     */
    public WiFiStatusResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public WiFiStatusResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // The widths 30+5+1+32+32+1+1+16 add up to 118 bytes. Each text default is spaces ending
        // in a NUL, which trim() reduces to an empty string.
        return new MessageField[] {
                new MessageField<String>(
                        30,
                        FieldType.CT2StringFixed,
                        "                             \0"),
                new MessageField<String>(
                        5,
                        FieldType.CT2StringFixed,
                        "    \0"),
                new MessageField<Integer>(
                        1,
                        FieldType.CT2Byte,
                        Integer.valueOf(0)),
                new MessageField<String>(
                        32,
                        FieldType.CT2StringFixed,
                        "                               \0"),
                new MessageField<String>(
                        32,
                        FieldType.CT2StringFixed,
                        "                               \0"),
                new MessageField<Integer>(
                        1,
                        FieldType.CT2Byte,
                        Integer.valueOf(0)),
                new MessageField<Integer>(
                        1,
                        FieldType.CT2Byte,
                        Integer.valueOf(0)),
                new MessageField<String>(
                        16,
                        FieldType.CT2StringFixed,
                        "               \0"),


        };
    }
    /**
     * Cache for getWiFiStatus, which stays null until the first call.
     */
    private WiFiStatus _wifiStatus = null;

    /**
     * Returns WiFiStatus object containing WiFi status.
     *
     * @return
     * WiFiStatus
     */
    public WiFiStatus getWiFiStatus()
    {
        // The object is filled only once. Later calls return the same shared object even if
        // _fields changes.
        if (_wifiStatus == null) {
            _wifiStatus = new WiFiStatus();
            // trim() removes leading and trailing characters up to and including the space
            // character, NUL padding among them. A field holding "lab" followed by spaces and a
            // NUL therefore yields "lab".
            _wifiStatus.SwProjectName = _fields[0].value.toString().trim();
            _wifiStatus.SwRelease = _fields[1].value.toString().trim();
            // Byte-sized fields are read through Number.byteValue, which accepts an Integer or a
            // Byte value alike.
            _wifiStatus.Mode = WiFiStatus.WiFiModeEnum.Value(((Number) _fields[2].value).byteValue());
            _wifiStatus.SSIDName = _fields[3].value.toString().trim();
            _wifiStatus.SSIDPassword = _fields[4].value.toString().trim();
            // Index 5 is the desired status and index 6 the current status, and both use the same
            // WiFiStatusEnum mapping.
            _wifiStatus.StatusDesired = WiFiStatus.WiFiStatusEnum.Value(((Number) _fields[5].value).byteValue());
            _wifiStatus.Status = WiFiStatus.WiFiStatusEnum.Value(((Number) _fields[6].value).byteValue());
            _wifiStatus.IPAddress = _fields[7].value.toString().trim();
        }

        return _wifiStatus;
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager)
    {
        return aitpManager.OnWiFiStatusResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(AitpManager aitpManager)
    {
        aitpManager.OnWiFiStatusResponseReceived.fire(aitpManager, this);
    }
}
