package com.gardaria.android.libcomtax2.aitp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOStatusResponse;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.IComTax2ProtocolManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AitpMessagesTest {
    @Test
    public void specialInputsAreDecodedFromTheStatusByte() {
        AitpManager aitp = new AitpManager((IComTax2ProtocolManager) null);
        List<SpecialIOStatusResponse> received = new ArrayList<>();
        aitp.OnSpecialIOStatusResponseReceived.registerListener((sender, message) -> received.add(message));

        // ignition (0x04) and hook switch (0x10)
        aitp.onNewMessage(new ComTax2Message("SP", new byte[]{0x14}, DestinationDevices.AITP, DestinationDevices.PC));

        SpecialIOStatusResponse status = received.get(0);
        assertEquals(0x14, status.getDigitalIOStatus());
        assertTrue(status.getIgnition());
        assertTrue(status.getHookSwitch());
        assertFalse(status.getPanic());
        assertFalse(status.getAllDisconnected());
    }

    @Test
    public void onlyMessagesFromTheBoardAreDecoded() {
        AitpManager aitp = new AitpManager((IComTax2ProtocolManager) null);
        List<SpecialIOStatusResponse> received = new ArrayList<>();
        aitp.OnSpecialIOStatusResponseReceived.registerListener((sender, message) -> received.add(message));
        aitp.onNewMessage(new ComTax2Message("SP", new byte[]{0x01}, DestinationDevices.TAX, DestinationDevices.PC));
        assertEquals(0, received.size());
        aitp.onNewMessage(new ComTax2Message("SP", new byte[]{0x01}, DestinationDevices.AITP, DestinationDevices.PC));
        assertTrue(received.get(0).getPanic());
    }
}
