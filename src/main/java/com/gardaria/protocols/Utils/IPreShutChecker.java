/*
 * Watches a digital input on a background thread and calls every registered handler once when the
 * input reads High. The constructor opens the input and starts polling every 500 ms. Dispose stops
 * the loop and closes the input after a delay.
 */
package com.gardaria.protocols.Utils;

import android.content.Context;

import com.gardaria.android.libio.gpio.DigitalIO;
import com.gardaria.android.libio.gpio.DigitalStatus;
import com.gardaria.android.libio.gpio.Digitals;
import com.gardaria.android.libio.gpio.GPIOException;
import com.gardaria.protocols.IDisposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LogHelper;

public class IPreShutChecker implements IDisposable
{

	private DigitalIO _ipsh;

	public static IPreShutChecker Instance;

	public IPreShutChecker(Context context)
	{	
		_ipsh = new DigitalIO(context,Digitals.DG_IN_IPRESHUT);
		_ipsh.open();		
		// Field initializers, including the handler list, run before this body, so the thread can
		// iterate the list at once.
		_th = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while (!_end)
				{					
					if (IPreShutOnGet()){
						for( IPreShutDetectedHandler l : _ipsList)
							try{l.OnIPreShutDetected();}
							catch(Exception ex){LogHelper.logError(ex, new StringBuilder("Error handling OnIPreShutDetected "), "IpreShutChecker");}
						// The thread ends after notifying, so handlers added later are never
						// called.
						return;
					}
					try{Thread.sleep(500);}
					catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}					
			}
		});
		_th.setPriority(Thread.MAX_PRIORITY); 
		_th.start();
	}
	Thread _th;
	volatile boolean _end = false;

	@Override
	public void Dispose() {
		_end = true;
		// The 700 ms wait is longer than the 500 ms poll sleep, giving the loop time to see _end
		// before the input closes.
		try{Thread.sleep(700);}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		_ipsh.close();
	}

	/**
	 * A read error counts as not High, so a failed read never triggers the handlers.
	 */
	public boolean IPreShutOnGet(){
		boolean ret = false;
		try {
			DigitalStatus status = _ipsh.get();
			if(status == DigitalStatus.High)
				ret = true;
		} catch (GPIOException e) {}
		return ret;
	}
	
	//##########################EVENT HANDLER##########################
	protected List<IPreShutDetectedHandler> _ipsList = new CopyOnWriteArrayList<IPreShutDetectedHandler>();

	public  void MessageReceivedListenerAdd(IPreShutDetectedHandler msgFunc){_ipsList.add(msgFunc);}
	public  void MessageReceivedListenerRemove(IPreShutDetectedHandler msgFunc){_ipsList.remove(msgFunc);}

}
