/*
 * Chains an asynchronous step onto an input future. run is called once the input is done: it reads
 * the input's value, passes it to the transformer, and registers a DelegatingRunnable listener on
 * the future the transformer returns. Results and failures go to the inherited delegate and
 * completer. cancel hands its interrupt flag to run through a one-slot queue, so a future created
 * after cancellation is cancelled the same way. The get methods wait on the input, then on
 * doneLatch, which run counts down on every exit path, and then on the pending future, before they
 * read the delegate.
 */
package unnamed;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainedFuture extends ChainableFuture implements Runnable {
    public FutureTransformer transformer;
    public ObservableFuture inputFuture;
    public volatile ObservableFuture pendingFuture;
    /**
     * Capacity one. It carries the flag of a successful cancel to run, which takes it when it
     * finds the delegate cancelled after it has created the next future.
     */
    public final LinkedBlockingQueue resultQueue = new LinkedBlockingQueue<>(1);
    /**
     * run opens this latch in its finally block, so get can rely on pendingFuture being set by
     * then, or never being set.
     */
    public final CountDownLatch doneLatch = new CountDownLatch(1);

    public ChainedFuture(FutureTransformer transformer, ObservableFuture inputFuture) {
        this.transformer = transformer;
        // getClass throws NullPointerException for a null input before anything is stored.
        inputFuture.getClass(); // NPE
        this.inputFuture = inputFuture;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Nothing else is cancelled unless the delegate itself accepted the cancel.
        if (!delegate.cancel(mayInterruptIfRunning))
            return false;
        boolean interrupted = false;
        // put is retried after an interruption, and the interrupt status is restored afterwards,
        // so the flag reaches run and the caller still sees that it was interrupted.
        while (true) {
            try {
                resultQueue.put(mayInterruptIfRunning);
                if (interrupted)
                    Thread.currentThread().interrupt();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted)
                    Thread.currentThread().interrupt();
                throw th;
            }
        }
        // These are read into locals because run clears inputFuture and sets pendingFuture from
        // another thread.
        Future input = inputFuture;
        if (input != null)
            input.cancel(mayInterruptIfRunning);
        Future pending = pendingFuture;
        if (pending != null)
            pending.cancel(mayInterruptIfRunning);
        return true;
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // The budget is converted to nanoseconds so that each wait can subtract its elapsed time.
        // For example, 2 seconds becomes 2_000_000_000 ns; if input.get takes 0.5 s, 1_500_000_000
        // ns remain for the latch. If the delegate is already done, the original timeout and unit
        // go straight to delegate.get.
        long remaining = timeout;
        if (!delegate.isDone()) {
            TimeUnit nanos = TimeUnit.NANOSECONDS;
            if (timeUnit != nanos) {
                remaining = nanos.convert(remaining, timeUnit);
                timeUnit = nanos;
            }
            Future input = inputFuture;
            if (input != null) {
                long t = System.nanoTime();
                input.get(remaining, timeUnit);
                // Math.max stops a clock reading that goes backwards from adding time to the
                // budget.
                remaining -= Math.max(0L, System.nanoTime() - t);
            }
            long start = System.nanoTime();
            // This waits for run to finish, so pendingFuture is final once the wait returns.
            if (!doneLatch.await(remaining, timeUnit))
                throw new TimeoutException();
            remaining -= Math.max(0L, System.nanoTime() - start);
            Future pending = pendingFuture;
            if (pending != null)
                pending.get(remaining, timeUnit);
        }
        return delegate.get(remaining, timeUnit);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        if (!delegate.isDone()) {
            Future input = inputFuture;
            if (input != null)
                input.get();
            doneLatch.await();
            Future pending = pendingFuture;
            if (pending != null)
                pending.get();
        }
        return delegate.get();
    }

    @Override
    public final void run() {
        try {
            Object inputValue;
            try {
                // A cancelled input cancels this future without interrupting. A failed input
                // passes the unwrapped cause to the completer, if one is set.
                inputValue = CommonUtils.getDone(inputFuture);
            } catch (CancellationException e) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                FutureCompleter c = completer;
                if (c != null)
                    c.setException(cause);
                return;
            }
            ObservableFuture next = transformer.apply(inputValue);
            // pendingFuture is published before the cancellation check. A racing cancel then
            // either sees it and cancels it, or has already cancelled the delegate, which the next
            // line catches.
            pendingFuture = next;
            if (delegate.isCancelled()) {
                // This blocks until cancel has put its flag. cancel puts the flag only after
                // delegate.cancel succeeded, so the flag is already queued or on its way.
                next.cancel((Boolean) takeUninterruptibly(resultQueue));
                pendingFuture = null;
                return;
            }
            next.addListener(
                    new DelegatingRunnable(this, next, false, 10),
                    AppUtils.directExecutor());
        } catch (UndeclaredThrowableException e) {
            Throwable cause = e.getCause();
            FutureCompleter c = completer;
            if (c != null)
                c.setException(cause);
        } catch (Exception e) {
            FutureCompleter c = completer;
            if (c != null)
                c.setException(e);
        } catch (Error e) {
            FutureCompleter c = completer;
            if (c != null)
                c.setException(e);
        } finally {
            // The transformer and input references are dropped, and the latch is opened whatever
            // the outcome, so get never waits forever on a failed run.
            transformer = null;
            inputFuture = null;
            doneLatch.countDown();
        }
    }

    /**
     * Blocks on take until an item arrives, retrying after each interruption, and then restores
     * the thread's interrupt status before returning the item or rethrowing.
     */
    public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
        boolean interrupted = false;
        while (true) {
            try {
                Object item = queue.take();
                if (interrupted)
                    Thread.currentThread().interrupt();
                return item;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted)
                    Thread.currentThread().interrupt();
                throw th;
            }
        }
    }
}
