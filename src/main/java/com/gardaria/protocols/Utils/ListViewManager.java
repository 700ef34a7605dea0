package com.gardaria.protocols.Utils;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Queue;

/**
 * Multi-thread events listview updater
 *
 * @param <T> ArrayAdapter type
 * @param <U> Object type inside adapter
 */
public class ListViewManager<T extends ArrayAdapter<U>, U>
{

	ListView _lv;
	T _adapter;
	ListViewUpdater _lvu = new ListViewUpdater();

	public ListViewManager(ListView lv, T adapter)
	{
		_lv = lv;
		_adapter = adapter;
		_lv.setAdapter(_adapter);
	}

	/**
	 * Get current adapter instance
	 */
	public T AdapterGet(){ return _adapter;}

	/**
	 * Clean list
	 */
	public void Clear()
	{
		// The adapter and the queue are cleared together, so items that were queued but not yet
		// shown are dropped as well.
		synchronized (_lvu) 
		{
			_adapter.clear();
			_lvu._q.clear();
		}
		UtilitiesAndroid.MainHandlerPostWithCheck(_lvu);
	}

	/**
	 * Append a news in queue for UI
	 */
	public void ElementAdd(U text)
	{
		synchronized (_lvu) 
		{
			_lvu._q.add(text);
		}
		UtilitiesAndroid.MainHandlerPostWithCheck(_lvu);
	}

	/**
	 * All items are added under one lock, and a single update is posted.
	 */
	public void ElementAdd(Collection<U> text)
	{
		synchronized (_lvu) 
		{
			_lvu._q.addAll(text);
		}
		UtilitiesAndroid.MainHandlerPostWithCheck(_lvu);
	}

	/**
	 * Get current internal listview
	 */
	public ListView ListViewGet(){ return _lv;}

	/**
	 * Message that read values from Queue and update UI
	 *
	 */
	public class ListViewUpdater implements Runnable
	{
		Queue<U> _q = new ArrayDeque<U>();

		private ListViewUpdater() {}

		@Override
		public void run() 
		{
			// Moves every queued item into the adapter and then refreshes the view once.
			synchronized (this) 
			{
				while (_q.size() != 0)
					_adapter.add(_q.remove());
			}			
			_adapter.notifyDataSetChanged();
			// Keeps the newest item in view.
			_lv.setSelection(_adapter.getCount() - 1);
		}
	}
}
