/*
 * Presents a platform manager from ComTaxManagerFactory as a data source whose channel counts as
 * open only while that manager is paused. ProtocolStart pauses it and ProtocolStop resumes it. A
 * reader thread, started in the constructor, sleeps 100 ms at a time while the manager runs. While
 * the manager is paused, the thread reads raw bytes into one shared buffer and raises them to
 * handlers. SendData writes raw bytes only while the manager is paused, and finalize stops the
 * loop, resumes the manager and ends the thread.
 */
package com.gardaria.protocols.DataSource;

import android.content.Context;
import android.util.Log;

import com.gardaria.android.libplatforms.ComTaxManagerFactory;
import com.gardaria.android.libplatforms.ComTaxManagerInterface;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

public class LocalManagerDataSource extends DataSourceBase {
	/**
	 * Its paused state alone answers ProtocolComChannelIsOpen and ProtocolStartedGet, and it gates
	 * both reading and SendData.
	 */
	ComTaxManagerInterface _ict2;
	Thread _thr;
	/**
	 * Only finalize sets this; the reader loop checks it once per pass, so it exits after the
	 * current read returns.
	 */
	boolean _closing;
	/**
	 * Every read reuses this array, so handlers get valid bytes only from index 0 up to the count
	 * passed with it.
	 */
	byte[] _rdBuff;
	
	public LocalManagerDataSource(Context context)
	{
		_closing = false;
		_ict2 = getManager(context);
		
		_rdBuff = new byte[1024];
		_thr = new Thread(new ReaderThread());
	    // The thread runs before ProtocolStart is called and idles until the manager is paused.
	    _thr.start();
	}
	
	private static ComTaxManagerInterface getManager(Context ctx)
	{
		return ComTaxManagerFactory.get(ctx);
	}
	
	@Override
	public void finalize() {
		// The flag is set before resuming, so the loop ends instead of waiting for the next pause;
		// then the thread is given 2000 to finish.
		_closing = true;
		ProtocolStop(true);
		UtilitiesAndroid.ThreadKill(_thr, 2000);
	}
	
	public class ReaderThread implements Runnable
	{
		private ReaderThread() {}

		public void run() {
			int client_bytes = 0;
			
			while(!_closing)
			{
				// Raw access to the manager is only available while it is paused
				if(!_ict2.isPaused()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
					continue;
				}
				
				client_bytes = 0;
	
				try {
					client_bytes = _ict2.rawRead(_rdBuff);
				} catch(Exception ex) { ex.printStackTrace(); UtilitiesAndroid.ThreadSleep(100); }
				
				// If the manager resumed while the read was in progress, the bytes just read are
				// dropped rather than raised.
				if(!_ict2.isPaused()) {
					continue;
				}
				
				if(client_bytes > 0) {
					Log.d("SP RX:", SerializeData.ToHexString(_rdBuff, 0, client_bytes));
					
					NewByteReceivedHandlerRaise(_rdBuff, 0, client_bytes);
				}
			}
		}
	}
	
    @Override
	public String TAG() {
        return "LCLMNG";
    }
    
	@Override
	public ProtocolChannelType ProtocolChannelGet() {
		return ProtocolChannelType.LocalManager;
	}

	@Override
	public boolean ProtocolComChannelIsOpen() {
		return _ict2.isPaused();
	}

	@Override
	public boolean ProtocolStart() {
		_ict2.pause();
		return true;
	}

	@Override
	public boolean ProtocolStartedGet() {
		return _ict2.isPaused();
	}

	@Override
	public boolean ProtocolStop(boolean ignoreErrors) {
		_ict2.resume();
		return true;
	}

	@Override
	public SendDataResult SendData(byte[] data) {
		// No write is tried unless the manager is paused.
		if(!_ict2.isPaused()) return SendDataResult.PROTOCOL_BUSY;
		
		try {
			_ict2.rawWrite(data);
			Log.d("SP TX:", SerializeData.ToHexString(data, 0, data.length));
		} catch (Exception eex)
		{
			return SendDataResult.INTERNAL_EXCEPTION;
		}
		
		return SendDataResult.OK;
	}

	@Override
	public int EventThreadIDGet() {
		return -3;
	}
}
