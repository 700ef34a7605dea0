package com.gardaria.can.Elm327Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.SendDataResult;

import org.junit.Test;

/** The ELM327 manager opening its parser on a serial line with the adapter stand-in behind it. */
public class Elm327ManagerTest {

    @Test
    public void managerInitialisesTheAdapterAndReads() {
        Elm327Device dev = new Elm327Device();
        dev.PidSet(1, 0x0D, 0x32);

        Elm327Manager m = Elm327Manager.CreateOnSerial(dev);

        assertTrue(dev.ProtocolStartedGet());
        assertTrue(dev.CommandsReceived().contains("ATSP0"));
        assertEquals(50.0, m.Elm327Parser().Send_PID_0D_VehicleSpeed().ObdDataGet().Speed().ValueGet(), 1e-9);
    }

    @Test
    public void adapterRefusingTheSetupFailsTheManager() {
        Elm327Device dev = new Elm327Device() {
            @Override
            public SendDataResult SendData(byte[] tx, int off, int len) {
                // an adapter that answers every command with "?"
                return super.SendData("XX\r".getBytes(), 0, 3);
            }
        };
        try {
            Elm327Manager.CreateOnSerial(dev);
            throw new AssertionError("a manager was made on an adapter that refused its setup");
        } catch (Exception expected) {
            assertEquals("Parser Initialization Failure", expected.getMessage());
        }
    }
}
