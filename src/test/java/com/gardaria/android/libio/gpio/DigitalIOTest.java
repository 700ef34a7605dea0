package com.gardaria.android.libio.gpio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
    public void pinsTheBoardLacksAreRejected() {
        assertThrows(IllegalArgumentException.class, () -> new DigitalIO(context, Digitals.DG_OUT_CAN_RESET));
    }
}
