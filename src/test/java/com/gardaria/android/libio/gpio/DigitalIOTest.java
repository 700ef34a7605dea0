package com.gardaria.android.libio.gpio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigitalIOTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void outputLineIsTurnedToOutputOnOpenAndDriven() throws GPIOException {
        DigitalIO power = new DigitalIO(context, Digitals.DG_OUT_1);
        power.open();
        assertTrue(power.isOutput(true));
        power.set(DigitalStatus.High);
        assertEquals(DigitalStatus.High, power.get());
        power.set(DigitalStatus.Low);
        assertEquals(DigitalStatus.Low, power.get());
        power.close();
    }

    @Test
    public void inputLineRefusesWritesAndClosedLinesRefuseReads() throws GPIOException {
        DigitalIO input = new DigitalIO(context, Digitals.DG_IN_1);
        assertThrows(GPIOException.class, input::get);
        input.open();
        assertFalse(input.isOutput());
        assertThrows(GPIOException.class, () -> input.set(DigitalStatus.High));
        input.close();
    }

    @Test
    public void everyStartedMonitorReportsTheFirstChange() throws Exception {
        // Many monitors: a polling thread that got ahead of start() would stop before its first
        // poll, and only now and then does a new thread get that far ahead.
        DigitalIOMonitor[] monitors = new DigitalIOMonitor[100];
        CountDownLatch reported = new CountDownLatch(monitors.length);
        for (int i = 0; i < monitors.length; i++) {
            // Reads Low once, then High: the first poll after start sees a change.
            AtomicBoolean first = new AtomicBoolean(true);
            DigitalIO door = new DigitalIO(context, Digitals.DG_IN_1) {
                @Override
                public DigitalStatus get() {
                    return first.getAndSet(false) ? DigitalStatus.Low : DigitalStatus.High;
                }
            };
            monitors[i] = new DigitalIOMonitor(door, (pin, status) -> reported.countDown());
        }
        for (DigitalIOMonitor monitor : monitors) monitor.start(10);
        try {
            assertTrue(reported.await(5, TimeUnit.SECONDS));
        } finally {
            for (DigitalIOMonitor monitor : monitors) monitor.stop();
        }
    }

    @Test
    public void pinsTheBoardLacksAreRejected() {
        assertThrows(IllegalArgumentException.class, () -> new DigitalIO(context, Digitals.DG_OUT_CAN_RESET));
    }
}
