/*
 * Represents the W2 message whose body is a flat run of 8-byte ROM codes. getRomCodeList splits
 * the raw body into a copy of each code and keeps the list, and getRomCodeObjectsList wraps that
 * kept list in OneWireRomCode objects, so it depends on the first method succeeding. Listeners
 * receive the message through fire on OnOneWireDeviceListResponseReceived. Unlike the other
 * messages here, its constructor takes the command string as an argument instead of using COMMAND.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.protocols.ComTax6.OneWire.OneWireRomCode;

import java.util.ArrayList;
import java.util.List;

public class OneWireDeviceListResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "W2";

    public OneWireDeviceListResponse(String command)
    {
        super((byte)command.charAt(0), (byte)command.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    @Override
    public void fire(AitpManager manager) {
        manager.OnOneWireDeviceListResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(AitpManager manager) {
        return manager.OnOneWireDeviceListResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[1];
        // The third argument, 16 << 3, evaluates to 128.
        fields[0] = new MessageField(0, 0, 16 << 3, FieldType.CT2ByteArray, new byte[0]);
        return fields;
    }

    private List<byte[]> _romCodes = null;

    // The body is a sequence of 8-byte ROM codes
    public List<byte[]> getRomCodeList()
    {
        if (_romCodes == null) {
            // The split reads _body directly, not the declared field. A null body, or one whose
            // length is not a multiple of 8, leaves the stored list null, so the method returns
            // null and tries again on each call. An empty body gives an empty list. Example: 24
            // bytes give three codes, while 20 bytes give null.
            if ((_body != null) && (_body.length % 8 == 0)) {
                _romCodes = new ArrayList<>();
                for (int i = 0; i < _body.length / 8; i++) {
                    byte[] romCode = new byte[8];
                    // Each code is a fresh copy, so changing a returned array leaves _body
                    // unchanged.
                    System.arraycopy(_body, i * 8, romCode, 0, 8);
                    _romCodes.add(romCode);
                }
            }
        }
        return _romCodes;
    }

    private List<OneWireRomCode> _romCodes2 = null;

    public List<OneWireRomCode> getRomCodeObjectsList()
    {
        if (_romCodes2 == null && getRomCodeList() != null) {
            _romCodes2 = new ArrayList<>();
            // _romCodes is non-null here because the call to getRomCodeList in the condition
            // filled it before returning non-null.
            for (int i = 0; i < _romCodes.size(); i++) {
                _romCodes2.add(new OneWireRomCode(_romCodes.get(i)));
            }
        }
        return _romCodes2;
    }

    public OneWireDeviceListResponse(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
