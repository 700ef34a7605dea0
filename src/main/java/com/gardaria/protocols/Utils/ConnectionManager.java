package com.gardaria.protocols.Utils;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Restarts the data source's protocol after a disconnect for as long as reconnection is enabled.
 */
public class ConnectionManager
{
	
	//region Reconnection Workers
	public class Th implements Runnable{

		public Th(int delay) {
			Delay = delay;
		}

		@Override
		public void run() {

			// _enabled is checked before and after sleeping, so disabling during the delay
			// cancels this attempt.
			if(_enabled) {
				try {
					Thread.sleep(Delay);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}


				if(!_enabled)
					return;

				boolean success = DataSourceGet().ProtocolStart();

				// Failed attempts reschedule with _recDelay until one succeeds. The single-thread
				// executor runs attempts one at a time.
				if (!success)
					Reconnect(_recDelay);
				else
					_connecting = false;
			}
		}

		int Delay;
	}
	
	//endregion
	
	//region Contructors
	public ConnectionManager(IProtocolData ds)
	{
		_ds = ds;
		_ds.ConnectionStatusChangedListenerAdd(_csEvt=new CSEventHandler(this));
	}
	//endregion

	//region Event handlers
	public class CSEventHandler implements IProtocolConnectionStatusHandler{
		ConnectionManager _cm;
		
		public CSEventHandler(ConnectionManager cm){
			_cm=cm;
		}
		
		@Override
		public void OnConnectionStatusChanged(Object sender, boolean connected) {
			if(!connected && _cm._enabled) {
				
				// Locking on _ds and checking _connecting keep at most one reconnection chain
				// running.
				synchronized(_cm._ds){
					if(!_cm._connecting){
						_cm._connecting=true;
						// The first attempt comes after 100 ms; retries use _recDelay.
						_cm.Reconnect(100);
					}
				}
			}
			if(connected)
				_connecting=false;
		}
	}
	//endregion
	
	//region Methods
	/***
	 * Gets the data source for which this object manages reconnection
	 * @return IProtocolData object
	 */
	public IProtocolData DataSourceGet(){
		return _ds;
	}
	
	/**
	 * Inform if the reconnection is enabled or not
	 * @return boolean value
	 */
	public boolean EnableGet(){
		return _enabled;
	}  
	
	/**
	 * Stops and restarts the reconnection method
	 * @param value boolean value
	 */
	public void EnableSet(boolean value){
		if(_enabled==value) //No change
			return;
		
		_enabled=value;
		if(_enabled==false){
			// Clearing _connecting lets a later enable start a new chain.
			_connecting=false;
			try {
				DataSourceGet().ProtocolStop(true);
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}else 
		{
			synchronized(_ds){
				if(!_ds.ProtocolComChannelIsOpen() && !_connecting){
					_connecting=true;
					Reconnect(100);
				}
			}
		}
	} 	
	
	/**
	 * Retrieves the delay used to run the connection method on reconnection 
	 * @return int with the delay in milliseconds
	 */
	public int ReconnectDelayGet(){
		return _recDelay;
	}  
	
	/**
	 * Sets the delay used to run the connection method on reconnection
	 * @param value int representing the delay in milliseconds
	 */
	public void ReconnectDelaySet(int value){
		
		// Values under 500 ms are raised to 500; the default is 3000.
		if(value < 500)
			value=500;
		_recDelay = value;
	} 
	
	
	private void Reconnect(int delay){
		_thPoolExec.execute( new Th(delay));
	}
	//endregion

	//region Fields
	private IProtocolData _ds;
	private boolean _connecting=false;
	private int _recDelay=3000;
	/**
	 * False by default, so nothing reconnects until EnableSet(true).
	 */
	private volatile boolean _enabled;
	CSEventHandler _csEvt;
	
    private ExecutorService _thPoolExec = Executors.newSingleThreadExecutor();
	//endregion
	
}
