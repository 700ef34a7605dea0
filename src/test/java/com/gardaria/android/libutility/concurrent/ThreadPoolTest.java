package com.gardaria.android.libutility.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {
    @Test
    public void workRunsOnThePoolWithItsParameter() {
        ThreadPool pool = new ThreadPool(1, 1);
        AtomicReference<String> seen = new AtomicReference<>();
        pool.execute((RunnableGeneric<String>) seen::set, "trip 7").waitForCompletion();
        assertEquals("trip 7", seen.get());
    }

    @Test
    public void failureReachesTheFailCallbackAndTheWaiter() throws InterruptedException {
        CountDownLatch start = new CountDownLatch(1);
        CountDownLatch failed = new CountDownLatch(1);
        AtomicReference<Exception> reported = new AtomicReference<>();
        IllegalStateException boom = new IllegalStateException("no meter");
        ThreadPoolTask task = ThreadPool.executeDefault(() -> {
            try {
                start.await();
            } catch (InterruptedException e) {
                return;
            }
            throw boom;
        });
        task.onFail(e -> { reported.set((Exception) e); failed.countDown(); });
        start.countDown();
        try {
            task.waitForCompletion();
            fail("the task's exception must be rethrown to the waiter");
        } catch (RuntimeException expected) {
            assertSame(boom, expected.getCause());
        }
        failed.await(5, TimeUnit.SECONDS);
        assertSame(boom, reported.get());
    }

    @Test
    public void autoResetEventLetsOneWaiterThroughPerSignal() throws InterruptedException {
        AutoResetEvent event = new AutoResetEvent(false);
        event.set();
        assertEquals(true, event.waitOne(0));
        assertEquals(false, event.get());

        ManualResetEvent manual = new ManualResetEvent(false);
        manual.set();
        assertEquals(true, manual.waitOne(0));
        assertEquals(true, manual.get());
    }
}
