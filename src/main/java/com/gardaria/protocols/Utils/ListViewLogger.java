/*
 * Shows timestamped log lines in a ListView. AddLog queues text from any thread and posts the
 * ListViewUpdater to the main handler. The updater drains the queue into the backing list, stamps
 * each line with the drain time, refreshes the adapter and scrolls to the last row. Clear empties
 * or trims the backing list directly and posts the same updater to refresh the view.
 */
package com.gardaria.protocols.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;


public class ListViewLogger {	

	ArrayList<String> _listLog = new ArrayList<String>();
	ListView _lv;
	ArrayAdapter<String>_listAdapter;
	ListViewUpdater listUpdater = new ListViewUpdater();

	/**
	 * Message that read values from Queue and update UI
	 *
	 */
	public class ListViewUpdater implements Runnable
	{
		/**
		 * The stamp records when the line is drained on the UI thread, not when AddLog was called,
		 * and is prefixed as for example "14:03:07.250> ".
		 */
		SimpleDateFormat _formatter = new SimpleDateFormat("HH:mm:ss.SSS> ");
		Queue<String> _str = new ConcurrentLinkedQueue<String>();

		private ListViewUpdater() {}

		@Override
		public void run() {
			while (_str.size() != 0)
			{
				String str = _str.remove(); 
				_listLog.add(_formatter.format(new Date())+ str);		
			}		
			_listAdapter.notifyDataSetChanged();		
			_lv.setSelection(_listAdapter.getCount() - 1);
		}
	}

	public ListViewLogger(Activity activity, int idRes){
		_lv = (ListView)activity.findViewById(idRes);
		_listAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1,_listLog);
		_lv.setAdapter(_listAdapter);
	}

	public ListViewLogger(Context ctx, ListView lv)
	{
		_lv = lv;
		_listAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, android.R.id.text1,_listLog);
		_lv.setAdapter(_listAdapter);
	}

	/**
	 * Get current internal listview
	 */
	public ListView ListView(){return _lv;}

	/**
	 * Clean list
	 */
	public void Clear()
	{
		_listLog.clear();
		UtilitiesAndroid.MainHandlerPostWithCheck(listUpdater);
	}

	/**
	 * Clean list and keep last n lines
	 */
	public void Clear(int keepLines)
	{
		if (keepLines >= 0 && keepLines < _listLog.size())
		{
			// With 10 lines and keepLines 3, this copies indices 7 to 9. With keepLines 0, the
			// list is emptied. A keepLines at or above the size keeps everything.
			ArrayList<String> kept = new ArrayList<String>(_listLog.subList(_listLog.size() - keepLines, _listLog.size()));
			_listLog.clear();
			_listLog.addAll(kept);
		}
		UtilitiesAndroid.MainHandlerPostWithCheck(listUpdater);
	}

	/**
	 * Append a news in queue for UI
	 */
	public void AddLog(String text)
	{
		listUpdater._str.add(text);

		UtilitiesAndroid.MainHandlerPostWithCheck(listUpdater);
	}
}
