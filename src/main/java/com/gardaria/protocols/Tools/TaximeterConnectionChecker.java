/*
 * Tracks whether the taximeter link is alive using two timers. Every incoming protocol message
 * restarts both timers and, if the state was disconnected, marks it connected and notifies
 * listeners. When the disconnection timer fires first, the state becomes disconnected, listeners
 * are notified and status polling stops. The check timer asks the taximeter for its status so that
 * a quiet but healthy link still produces messages.
 */
package com.gardaria.protocols.Tools;

import android.util.Log;

import com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.IProtocolConnectionStatus;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.Utils.TimerEx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaximeterConnectionChecker implements IProtocolConnectionStatus, IDisposable
	{

		private static String TAG() { return "TAXCONCHK"; }

		public TaximeterConnectionChecker(final TaximeterManager tax, int disconnectionTimeout, int checkTimeout)
			{
				// Polling has to come before the disconnection deadline, so a check timeout that
				// is not shorter is cut to 500 below it; for example, 5000 and 3000 become 3000
				// and 2500.
				if(checkTimeout >= disconnectionTimeout)
					checkTimeout = disconnectionTimeout - 500;
				_tax = tax;
				_tmrDisc = new TimerEx();
				_tmrChk = new TimerEx();
				// The listener is kept in _msgList so that Dispose can unregister the same
				// instance.
				tax.getComTax2ProtocolManager().registerOnNewMessageListener(_msgList = (message) -> {
					_tmrDisc.Restart();
					_tmrChk.Restart();
					if(!_connected)
						{
							_connected = true;
							ConnectionStatusChangedRaise(true);
						}
				});
				// Disconnection timeout: no message received in time
				_tmrDisc.TickListenerAdd((data) -> {
					if(_connected)
						{
							_connected = false;
							ConnectionStatusChangedRaise(false);
						}
					// Polling stays off until a new message or Enable(true) restarts it.
					_tmrChk.Disable();
				});
				// Check timeout: ask the taximeter for its status
				_tmrChk.TickListenerAdd((data) -> {
					Log.i(TAG(), "Ask Status");
					_tax.askTaximeterStatus();
				});

				_tmrDisc.Enable(null, disconnectionTimeout);
				_tmrChk.Enable(null, checkTimeout, checkTimeout);
			}

		@Override
		public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler handler)
			{
				_evConStus.add(handler);
			}

		@Override
		public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler handler)
			{
				_evConStus.remove(handler);
			}

		/**
		 * Raise connection status changed.
		 *
		 * @param connected the new connection status
		 */
		public void ConnectionStatusChangedRaise(boolean connected)
			{
				Log.i(TAG(), "TAX Connected " + connected);
				// Each handler's exception is logged and the loop continues, so later handlers are
				// still notified. The copy-on-write list allows handlers to be added or removed
				// during iteration.
				if(_evConStus != null)
				for(IProtocolConnectionStatusHandler item : _evConStus)
					{
						try
							{
								item.OnConnectionStatusChanged(this, connected);
							}
						catch(Exception ex)
							{
								Log.e(TAG(), "Error handling OnConnectionStatusChanged " + ex.toString());
							}
					}
			}

		private List<IProtocolConnectionStatusHandler> _evConStus = new CopyOnWriteArrayList<IProtocolConnectionStatusHandler>();
		TimerEx _tmrDisc;
		TimerEx _tmrChk;
		boolean _connected = false;
		TaximeterManager _tax;
		NewComTax2MessageListener _msgList;

		@Override
		public void Dispose()
			{
				_tax.getComTax2ProtocolManager().unregisterOnNewMessageListener(_msgList);
				_tmrDisc.Dispose();
				_tmrChk.Dispose();
			}

		public TaximeterConnectionChecker(final TaximeterManager tax, int disconnectionTimeout, int checkTimeout, boolean enable)
			{
				this(tax, disconnectionTimeout, checkTimeout);
				// Both timers are started by the delegated constructor and then stopped here, so
				// nothing fires until Enable(true) is called.
				if(!enable)
					Enable(false);
			}

		public void Enable(boolean enabled)
			{
				Log.i(TAG(), "Enable: " + enabled);
				if(enabled)
					{
						_tmrChk.Restart();
						_tmrDisc.Restart();
					}
				else
					{
						_tmrChk.Disable();
						_tmrDisc.Disable();
					}
			}

		public boolean IsConnected()
			{
				return _connected;
			}

		public boolean IsEnable() {
			// This returns false after a disconnection tick, because that tick disables the check
			// timer.
			return _tmrChk.IsEnabled() && _tmrDisc.IsEnabled();
		}
	}
