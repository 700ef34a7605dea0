/*
 * Holds the list an adapter shows and swaps in lists that callers submit. Each submission bumps a
 * generation counter. A list identical to the current one only runs the callback. A null list or a
 * first list is applied at once as one removal or insertion covering the whole range. Any other
 * pair is handed, with both lists and the generation number, to a task on the config's primary
 * executor. After each change applied here, every listener's adapter gets the previous and new
 * lists, then the optional callback runs.
 */
package unnamed;

import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class AsyncListDiffer 
{
	public final Executor mainThreadExecutor;
	public static final Executor MAIN_THREAD_EXECUTOR = new LooperExecutor(Looper.getMainLooper());
	public final MultiModeHandler2 config;
	public final ActivityHolder updateCallback;
	public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
	public List currentList;
	public List readOnlyList = Collections.EMPTY_LIST;
	public int maxScheduledGeneration;

	public AsyncListDiffer(ActivityHolder updateCallback, MultiModeHandler2 config) 
	{
		this.updateCallback = updateCallback;
		this.config = config;
		this.mainThreadExecutor = MAIN_THREAD_EXECUTOR;
	}

	/**
	 * Callers pass the list that was current before the change. Each adapter gets that list first
	 * and the new read-only list second.
	 */
	public final void dispatchListChanged(List list, Runnable runnable) 
	{
		Iterator it = this.listeners.iterator();
		while (it.hasNext()) 
		{
			// Every registered listener must be an AdapterListListener; any other ListListener
			// type throws ClassCastException here.
			AdapterListListener listener = (AdapterListListener) ((ListListener) it.next());
			List currentList = this.readOnlyList;
			DiffListAdapter summaryBuilder = listener.adapter;
			summaryBuilder.onCurrentListChanged(list, currentList);
		}
		if (runnable != null) 
		{
			runnable.run();
		}
	}

	public final void submitList(List list, Runnable runnable) 
	{
		// The counter rises on every call, including calls that end up doing nothing.
		int i = this.maxScheduledGeneration + 1;
		this.maxScheduledGeneration = i;
		List oldList = this.currentList;
		// This compares references, so submitting the same instance again does nothing but run the
		// callback, even if that list was mutated.
		if (list == oldList) {
			if (runnable != null) {
				runnable.run();
			}
			return;
		}
		List previousList = this.readOnlyList;
		ActivityHolder callback = this.updateCallback;
		// oldList cannot be null here, because two nulls returned above. Clearing an old list of 5
		// items reports onRemoved(0, 5).
		if (list == null) {
			int size = oldList.size();
			this.currentList = null;
			this.readOnlyList = Collections.emptyList();
			callback.onRemoved(0, size);
			dispatchListChanged(previousList, runnable);
			return;
		}
		if (oldList == null) {
			this.currentList = list;
			// A first list of 3 items reports onInserted(0, 3). The unmodifiable wrapper is a
			// view, so later changes to the caller's list show through readOnlyList.
			this.readOnlyList = Collections.unmodifiableList(list);
			callback.onInserted(0, list.size());
			dispatchListChanged(previousList, runnable);
			return;
		}
		((Executor) this.config.primary).execute(new SharedElementRunnable(this, oldList, list, i, runnable));
	}
}
