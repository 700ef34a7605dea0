/*
 * Combines a list of AsyncResult futures into one future whose value is a list of their results in
 * input order. The constructor fills the result list with a null per input and registers a
 * FutureCompletionRunnable for each input, with its index, on the client executor. With no inputs
 * it completes at once with an empty list. Cancel goes to every input and then to the combined
 * future. The untimed get first waits on the inputs in turn, then reads the combined value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedFuture implements AsyncResult 
{
	public final boolean allMustSucceed;
	public final CameraFuture future;
	public FutureCompleter completer;
	public ArrayList futures;
	public ArrayList values;
	/**
	 * Starts at the number of inputs.
	 */
	public final AtomicInteger remaining;

	@Override
	public final void addListener(Runnable listener, Executor executor) 
	{
		this.future.inner.addListener(listener, executor);
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) 
	{
		// When futures is null, only the combined future is cancelled.
		ArrayList future = this.futures;
		if (future != null) 
		{
			Iterator it = future.iterator();
			while (it.hasNext()) 
			{
				((AsyncResult) it.next()).cancel(mayInterruptIfRunning);
			}
		}
		return this.future.cancel(mayInterruptIfRunning);
	}

	@Override
	public final Object get() throws InterruptedException, ExecutionException {
		List list;
		ArrayList arrayList = this.futures;
		// The wait loop is skipped when futures is null or the combined future is already done.
		if (arrayList != null && !isDone()) {
			Iterator it = arrayList.iterator();
			outer:
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				Future next = (AsyncResult) it.next();
				// Blocks on each unfinished input in order. An Error or an interruption is
				// rethrown and other failures are swallowed. With allMustSucceed, the first
				// failure stops the wait on the remaining inputs.
				while (!next.isDone()) {
					try {
						next.get();
					} catch (Error e) {
						throw e;
					} catch (InterruptedException e2) {
						throw e2;
					} catch (Throwable th) {
						if (this.allMustSucceed) {
							break outer;
						}
					}
				}
			}
		}
		list = (List) this.future.inner.get();
		return list;
	}

	@Override
	public final boolean isCancelled() 
	{
		return this.future.isCancelled();
	}

	@Override
	public final boolean isDone() 
	{
		return this.future.inner.isDone();
	}

	@Override
	public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException 
	{
		// The timed get waits only on the combined future, with no loop over the inputs.
		return (List) this.future.inner.get(timeout, unit);
	}

	public CombinedFuture(ArrayList futures, boolean allMustSucceed, Executor client) 
	{
		this.futures = futures;
		this.values = new ArrayList(futures.size());
		this.allMustSucceed = allMustSucceed;
		this.remaining = new AtomicInteger(futures.size());
		this.future = TeaCipher.createFuture(new TypedAdapter(14, this));
		addListener(new DispatchRunnable4(17, this), AppUtils.getExecutor());
		// Reading completer here requires one of the calls above that receive this object to have
		// assigned it. With empty input, the combined value is a fresh empty list copied from
		// values.
		if (this.futures.isEmpty()) {
			this.completer.setValue(new ArrayList(this.values));
			return;
		}
		// Filling one null per input gives values a size equal to the input count, so each slot
		// exists before any result arrives. Capacity alone would leave the size at 0.
		for (int i = 0; i < this.futures.size(); i++) {
			this.values.add(null);
		}
		ArrayList arrayList = this.futures;
		for (int index = 0; index < arrayList.size(); index++) {
			AsyncResult listenableFuture = (AsyncResult) arrayList.get(index);
			// Each input's runnable carries that input's position; input 2 is tied to slot 2.
			listenableFuture.addListener(new FutureCompletionRunnable(this, index, listenableFuture), client);
		}
	}
}
