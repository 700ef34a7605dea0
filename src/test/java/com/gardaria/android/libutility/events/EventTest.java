package com.gardaria.android.libutility.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    interface Listener { void on(Object sender, String value); }

    private static Event<Listener, String> newEvent() {
        return new Event<>(new EventHandler<Listener, String>() {
            @Override
            public void Invoke(Listener listener, Object sender, String value) {
                listener.on(sender, value);
            }
        });
    }

    @Test
    public void fireHandsSenderAndValueToListenersInRegistrationOrder() {
        Event<Listener, String> event = newEvent();
        List<String> calls = new ArrayList<>();
        Listener first = (s, v) -> calls.add("first:" + s + ":" + v);
        event.registerListener(first);
        event.registerListener((s, v) -> calls.add("second:" + s + ":" + v));
        event.fire("meter", "hired");
        assertEquals(List.of("first:meter:hired", "second:meter:hired"), calls);

        event.unregisterListener(first);
        assertEquals(1, event.getRegisteredListenersCount());
    }

    @Test
    public void aFailingListenerStopsTheRestAndRethrows() {
        Event<Listener, String> event = newEvent();
        List<String> calls = new ArrayList<>();
        event.registerListener((s, v) -> { throw new IllegalStateException("broken"); });
        event.registerListener((s, v) -> calls.add(v));
        try {
            event.fire(this, "x");
            fail("the listener's exception must reach the caller");
        } catch (IllegalStateException expected) {
            assertEquals("broken", expected.getMessage());
        }
        assertEquals(0, calls.size());
    }

    @Test
    public void aDebouncerTakesAValueSetRightAfterItIsCreated() throws InterruptedException {
        Debouncer<String> debouncer = new Debouncer<String>(null, 0) {};
        debouncer.setValue("hired");
        for (int i = 0; i < 100 && debouncer.getValue() == null; i++) Thread.sleep(20);
        assertEquals("hired", debouncer.getValue());
    }

    @Test
    public void quittingADebouncersWorkerFromTheMainThreadEndsTheWorker() throws Exception {
        Field field = Debouncer.class.getDeclaredField("mEventDispatcher");
        field.setAccessible(true);
        Debouncer<String>.LooperWorkerThread worker = (Debouncer<String>.LooperWorkerThread) field.get(new Debouncer<String>(null, 0) {});
        worker.quit();
        worker.join(2000);
        assertFalse(worker.isAlive());
    }
}
