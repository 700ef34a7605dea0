package com.gardaria.protocols.ComTax5.IPC2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.RefInt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shared variable kept by the IPC2 host stand-in on 127.0.0.1 (the wrapper's own port). */
@RunWith(RobolectricTestRunner.class)
public class SharedVariableTest {

    @Test(timeout = 30000)
    public void valueWrittenUnderTheMutexIsReadBackFromTheHost() throws Exception {
        IPC2HostStandIn host = new IPC2HostStandIn(IPC2Wrapper.DEFAULTPORT);
        try {
            IPC2Wrapper.InterProcessInit(log -> { }, "terminal");
            assertTrue(IPC2Wrapper.InterProcessWaitConnection(10000));

            Shared_32Bit odometer = new Shared_32Bit("Odometer", false, true);
            assertTrue(odometer.CheckValidHandle());
            assertFalse(odometer.AlreadyExisted());
            RefInt v = new RefInt();
            assertTrue(odometer.ReadMutex(v));
            assertEquals(0, v.V);                              // a new map starts cleared

            assertTrue(odometer.WriteMutex(123456));
            Shared_32Bit reader = new Shared_32Bit("Odometer", false, false);
            assertTrue(reader.AlreadyExisted());
            assertTrue(reader.ReadMutex(v));
            assertEquals(123456, v.V);

            RefBoolean changed = new RefBoolean();
            assertFalse(reader.Write(7, changed));              // read-only
            assertTrue(odometer.OwnershipRequest(1000));
            assertFalse(odometer.Write(123456, changed));       // same value: nothing written
            assertFalse(changed.V);
            assertTrue(odometer.OwnershipRelease(false));
        } finally {
            IPC2Wrapper.InterProcessDispose();
            host.DisconnectAll();
        }
    }
}
