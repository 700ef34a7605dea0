/*
 * Models the AITP's scanner status reply, sent from the AITP to the PC, whose body is one status
 * byte. On the first call, getScannerStatus turns that byte into a ScannerStatus through MaskSet
 * and keeps the result. fire passes the message to the manager's scanner-response event, and
 * shouldFire reports whether that event has listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.ScannerStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class ScannerStatusResponse extends ComTax2Message implements IAitpMessage {
    /*

    Scanner status response from the AITP. Carries a 1-byte bitmask representing the state of
    the scanner.
    */

    public static String COMMAND = "SC";
    /**
     * Created by the first getScannerStatus call and reused after that, so a status byte changed
     * later is not picked up.
     */
    private ScannerStatus _scanStatus = null;

    public ScannerStatusResponse()  {
        // Uses the same command pair as ScannerCommandSend, but with the AITP as source and the PC
        // as destination.
        super( (byte) ScannerStatusResponse.COMMAND.charAt(0), (byte) ScannerStatusResponse.COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    @Override
    public void fire(AitpManager aitpManager) {
        aitpManager.OnScannerResponseReceived.fire(aitpManager, this);
     }

    @Override
    public MessageField[] getMessageBodyDefinition(int p_DeviceType) {
        return new MessageField[] {
                new MessageField(1, FieldType.CT2Byte, 0), //Scan Status
        };
    }

    public ScannerStatus getScannerStatus() {
        if (_scanStatus == null) {
            _scanStatus = new ScannerStatus();
            // Casts the slot to Byte before handing it to MaskSet, so the slot must hold a Byte at
            // this point.
            _scanStatus.MaskSet((Byte)_fields[0].value);
        }
        return _scanStatus;
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {
        return aitpManager.OnScannerResponseReceived.getRegisteredListenersCount() > 0;
    }

    public ScannerStatusResponse(ComTax2Message message) {
        super(message);
    }
}
