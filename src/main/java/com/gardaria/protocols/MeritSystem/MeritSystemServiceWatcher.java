/*
 * Connects to a local IPC service over a socket and exposes its shared variables, events and
 * objects as typed getters, setters and pulses. The constructor opens the socket and waits for the
 * channel. It then builds one IPC wrapper per message ID and registers IPCListener, whose switch
 * hands each received command body to the wrapper with the matching ID. Wrappers that carry
 * incoming updates have callbacks that call _evList, which passes the change on to every
 * IMeritSystemStatusListener in _list. Status and tamper reads copy masks into shared flag
 * containers while holding the lock of their wrapper.
 */
package com.gardaria.protocols.MeritSystem;

import android.util.Log;

import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.IPC.ComTax5Body_IPCCommandData;
import com.gardaria.protocols.ComTax5.IPC.IPCArray;
import com.gardaria.protocols.ComTax5.IPC.IPCEvent;
import com.gardaria.protocols.ComTax5.IPC.IPCEventBoolean;
import com.gardaria.protocols.ComTax5.IPC.IPCManager;
import com.gardaria.protocols.ComTax5.IPC.IPCObject;
import com.gardaria.protocols.ComTax5.IPC.IPCVariable;
import com.gardaria.protocols.ComTax5.IPC.IPCVariable_32bit;
import com.gardaria.protocols.ComTax5.IPC.IPCVariable_8bit;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.Utils.Utilities;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;
import unnamed.MxT;

public class MeritSystemServiceWatcher implements IDisposable
{
	/**
	 * IDs shared by the wrappers built in the constructor and by the switch in IPCListener. Each
	 * _T/_F pair feeds one IPCEventBoolean. The switch has no case for InertialSetup, MutexFiles,
	 * MutexVideo, EvtSamps_T or EvtSamps_F, so commands with those IDs are dropped.
	 */
	final static short EventMonitorString_T = 4;
	final static short EventMonitorString_F = 5;
	final static short ShowCalibrationEventString = 1;
	final static short ShowSetupEventString = 2;
	
	final static short LoadSetupString = 3;
	final static short CsvLoggingString_T = 6;
	final static short CsvLoggingString_F = 7;
	final static short ResetWaringsEvName = 8;
	final static short ResetTaximeterStatisticsBlockEvName = 9;
	final static short EventDisabledFlagsStr = 10;
	final static short OverSpeedSetupString = 11;
	final static short TamperStatusString = 12;
	final static short KConstEvalChangedString = 13;
	final static short TagString = 14;

	final static short IsAliveString = 15;
	final static short StatusString = 16;
	final static short FilePath = 17;
	final static short SetupData = 18;
	final static short DrivingStyleEvent = 19;
	final static short DrivingStyleWarning = 20;
	final static short DrivingStyleStatistics = 21;
	final static short InertialSample = 22;
	final static short InertialSetup = 23;
	final static short MutexFiles = 24;
	final static short MutexVideo = 25;
	final static short EvtSamps_T = 26;
	final static short EvtSamps_F = 27;

	/**
	 * Blocks the caller while it waits for the channel: at most 29 one-second sleeps and then a
	 * failure on the thirtieth check, or a 250 ms pause once the channel reports open. The
	 * wrappers are built only after this wait, and the listener is added last.
	 */
	public MeritSystemServiceWatcher(final ILoggerHandler logger, final String clientName)
	{
			// The creator returns an unconnected Socket, and SocketDataSource gets the loopback
			// address and IPC_PORT, so the service has to run on the same host.
			_ds = new SocketDataSource<>(new SocketDataSource.ISocketCreator<Socket>()
			{
				@Override
				public Socket CreateSocket()
				{
					return new Socket();
				}
			}, "127.0.0.1", IPC_PORT);

		_ipcCli = new IPCManager(logger, _ds, clientName);

		// Enabled before the loop, because the loop only polls the channel state and never opens
		// the channel itself.
		_ipcCli.ConnManagerEnableSet(true);

		for(int i = 0;i<30;i++)
		{
			if(!_ipcCli.DataSourceGet().ProtocolComChannelIsOpen())
			{
				// Reached only on the last pass, when all 30 checks found the channel closed after
				// about 29 seconds of sleeping.
				if(i == 29)
					MxT.throwException("connection to Merit System Failed");

				// An interrupt during the wait is rethrown unchecked through sneakyThrow and ends
				// construction.
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e) { throw sneakyThrow(e); }
			} else
			{
				try
				{
					Thread.sleep(250);
				}catch(InterruptedException e){ throw sneakyThrow(e); }

				break;
			}
		}

		_eventsEnabled = new IPCEventBoolean(EventMonitorString_T, EventMonitorString_F, _ipcCli, false, true);
		_isAlive = new IPCVariable_32bit(IsAliveString, _ipcCli, true, false);
		_pathReader = new IPCObject<>(FilePath, _ipcCli, true, false, new FilePath());
		_statRdr = new IPCObject<>(DrivingStyleStatistics, _ipcCli, true, false, new DrivingStyleStatisticsData());
		// _evList is already set here because field initializers run before the constructor body,
		// so these callbacks can use it.
		_statRdr.ValueUpdatedListenerAdd(new IPCVariable.IValueUpdatedListener()
		{
			@Override
			public void OnValueUpdated(IPCVariable var)
			{
				_evList.RaiseOnEventAndWarningStatisticsUpdated();
			}
		});
		_ldeRdr = new IPCObject<>(DrivingStyleEvent, _ipcCli, true, false, new DrivingStyleEventData());
		_ldeRdr.ValueUpdatedListenerAdd(new IPCVariable.IValueUpdatedListener()
		{
			@Override
			public void OnValueUpdated(IPCVariable var)
			{
				_evList.RaiseOnNewEvent();
			}
		});
		_ldwRdr = new IPCObject<>(DrivingStyleWarning,_ipcCli, true, false, new DrivingStyleEventData());
		_ldwRdr.ValueUpdatedListenerAdd(new IPCVariable.IValueUpdatedListener()
		{
			@Override
			public void OnValueUpdated(IPCVariable var)
			{
				_evList.RaiseOnNewWarning();
			}
		});
		_evCalib = new IPCEvent(ShowCalibrationEventString, _ipcCli, false, true);
		_evSetup = new IPCEvent(ShowSetupEventString, _ipcCli, false, true);
		_loadSetup = new IPCVariable_8bit(LoadSetupString, _ipcCli, false, true);
		_setupRdr = new IPCObject<>(SetupData, _ipcCli, true, false, new InertialSetupDataMF());
		_setupRdr.ValueUpdatedListenerAdd(new IPCVariable.IValueUpdatedListener()
		{
			@Override
			public void OnValueUpdated(IPCVariable var)
			{
				_evList.RaiseOnInertialSetupParameterUpdated();
			}
		});
		_isdRdr = new IPCObject<>(InertialSample, _ipcCli, true, false, new InertialSampleData());
		_isdRdr.ValueUpdatedListenerAdd(new IPCVariable.IValueUpdatedListener()
		{
			@Override
			public void OnValueUpdated(IPCVariable var)
			{
				_evList.RaiseOnNewInertialSample();
			}
		});
		_evRstWrn = new IPCEvent(ResetWaringsEvName, _ipcCli, false, true);
		_evRstTaxBlk = new IPCEvent(ResetTaximeterStatisticsBlockEvName, _ipcCli, false, true);
		_evtDis = new IPCVariable_32bit(EventDisabledFlagsStr, _ipcCli, false, true);
		_ovSpdtpWr = new IPCObject<OverSpeedSetupDataMF>(OverSpeedSetupString, _ipcCli, false, true, new OverSpeedSetupDataMF());
		_dsmStatus = new IPCVariable_32bit(StatusString, _ipcCli, true, false);
		_dsmStatus.ValueUpdatedListenerAdd(new IPCVariable.IValueUpdatedListener()
		{
			@Override
			public void OnValueUpdated(IPCVariable var)
			{
				_evList.RaiseOnStatusChanged();
			}
		});

		_tamperStatus = new IPCVariable_32bit(TamperStatusString, _ipcCli, true, false);
		_tamperStatus.ValueUpdatedListenerAdd(new IPCVariable.IValueUpdatedListener()
		{
			@Override
			public void OnValueUpdated(IPCVariable var)
			{
				_evList.RaiseOnTamperStatusChanged();
			}
		});
		_KConstEvalLast = new IPCVariable_32bit(KConstEvalChangedString, _ipcCli, true, false);
		_KConstEvalLast.ValueUpdatedListenerAdd(new IPCVariable.IValueUpdatedListener()
		{
			@Override
			public void OnValueUpdated(IPCVariable var)
			{
				_evList.RaiseOnOnK_ConstEvaluated();
			}
		});
		_tag = new IPCArray(TagString,_ipcCli, true, true);

		_evtSamps = new IPCEventBoolean(EvtSamps_T, EvtSamps_F, _ipcCli, false, true);

		// Registered after every wrapper exists, so each field the switch touches already holds an
		// object when commands start arriving.
		IPCListener listener = new IPCListener();
		_ipcCli.IPCServiceListenerAdd(listener);
	}

	/**
	 * Only disables the connection manager. The wrappers, the IPC listener and _list stay as they
	 * are.
	 */
	@Override
	public void Dispose()
	{
		_ipcCli.ConnManagerEnableSet(false);
	}

	/**
	 * Returns the list cached in _statRdr without asking the service for a new one.
	 */
	public List<DrivingStyleStatistics> EventAndWarningStatistics()
	{
		return _statRdr.Value.Statistics;
	}

	/**
	 * Sends the mask from flg as one 32-bit value and returns whatever ValueSet reports.
	 */
	public boolean EventDisabledSet(DrivingEventDisableFlagContainer flg)
	{
		return _evtDis.ValueSet(flg.MaskGet());
	}

	public boolean EventMonitoringEnableSet(boolean enable)
	{
		return _eventsEnabled.Pulse(enable);
	}

	/**
	 * Returns the first entry of the statistics list. A null or empty list, or any other
	 * exception, is printed and gives null.
	 */
	public DrivingStyleStatistics EventStatistics()
	{
		try
		{
			List<DrivingStyleStatistics> stats = EventAndWarningStatistics();
			DrivingStyleStatistics stat = stats.get(0);

			return stat;

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Asks the service only when no path object is cached or InertialDataPath is empty. A failed
	 * Read gives null; otherwise the cached field is returned. VideoPath follows the same pattern.
	 */
	public String InertialDataPath()
	{
		if(_pathReader.Value == null || Utilities.StringIsNullOrEmpty(_pathReader.Value.InertialDataPath))
			if(!_pathReader.Read())
				return null;

		return _pathReader.Value.InertialDataPath;
	}

	/**
	 * With sync false it returns the cached setup without any I/O. With sync true it reads first
	 * and gives null if the read fails.
	 */
	public InertialSetupData InertialSetupParameterGet(boolean sync)
	{
		if(_setupRdr == null)
			return null;

		if(sync == false)
			return _setupRdr.Value.Setup;

		if(sync == true)
		{
			if (_setupRdr.Read())
				return _setupRdr.Value.Setup;
		}
		return null;
	}

	public void InertialSamplesEnable(boolean enable)
	{
		_evtSamps.Pulse(enable);
	}

	/**
	 * Reads the latest value while holding its own lock. As a side effect it copies the cached
	 * tamper value into _tamperFlag while holding the tamper lock, so code that takes both locks
	 * should take them in this order. Gives null if the read fails.
	 */
	public Integer K_ConstEvaluatedGetLast()
	{
		synchronized (_KConstEvalLast)
		{
			if(!_KConstEvalLast.Read())
				return null;

			synchronized (_tamperStatus)
			{
				_tamperFlag.MaskSet(_tamperStatus.ValueGetInt());
			}

			return _KConstEvalLast.ValueGetInt();
		}
	}

	/**
	 * Returns the event from the cached object that DataRx last filled; no read is made.
	 * LastWariningGet does the same for warnings.
	 */
	public EventData LastEventGet()
	{
		return _ldeRdr.Value.EventGet();
	}

	/**
	 * Any exception while reaching the cached sample is swallowed and gives null.
	 */
	public InertialSample LastInertialSampleGet()
	{
		InertialSample data = null;
		try{
			data = _isdRdr.Value.Samp;
		}catch(Exception ex){}

		return data;
	}
	public EventData LastWariningGet()
	{
		return _ldwRdr.Value.EventGet();
	}
	/**
	 * Writes forceReload as the 8-bit LoadSetup value.
	 */
	public void LoadParameterFile(byte forceReload)
	{
		_loadSetup.ValueSet(forceReload);
	}

	/**
	 * _list is a plain ArrayList, so adding and removing here changes what every Raise method
	 * iterates.
	 */
	public void MeritSystemStatusListenerAdd(IMeritSystemStatusListener listener)
	{
		_list.add(listener);
	}
	public void MeritSystemStatusListenerRemove(IMeritSystemStatusListener listener)
	{
		_list.remove(listener);
	}

	public void ResetTaximeterStatisticsBlock()
	{
		_evRstTaxBlk.Pulse();
	}

	public void ResetWarinings()
	{
		_evRstWrn.Pulse();
	}

	/**
	 * Copies the four fields into the writer's own Setup, then writes the whole object.
	 * WarningScaleOverSpeed is shared by reference, not copied. rv stays false on the null path.
	 */
	public boolean SetOverSpeedParams(OverSpeedSetup oss)
	{
		boolean rv = false;

		if(oss != null)
		{
			OverSpeedSetupDataMF setup = _ovSpdtpWr.Value;

			setup.Setup.OverSpeedThresholdHigh = oss.OverSpeedThresholdHigh;
			setup.Setup.OverSpeedThresholdLow = oss.OverSpeedThresholdLow;
			setup.Setup.OverSpeedThresholdTime = oss.OverSpeedThresholdTime;
			setup.Setup.WarningScaleOverSpeed = oss.WarningScaleOverSpeed;

			rv = _ovSpdtpWr.Write();
		}else
			MxT.throwException("input parameter can't be null");
		return rv;
	}

	public void ShowCalibration() {_evCalib.Pulse();}
	public void ShowSetup(){_evSetup.Pulse();}

	/**
	 * Every call returns the same _statusFlag instance, so a later call changes a container that
	 * an earlier caller still holds. The lock keeps the read and the mask copy together. With sync
	 * true it reads first and gives null on failure; with sync false it copies the cached value.
	 */
	public StatusFlagContainer StatusGet(boolean sync)
	{
		synchronized (_dsmStatus)
		{
			if (sync)
			{
				if (_dsmStatus.Read())
					_statusFlag.MaskSet(_dsmStatus.ValueGetInt());
				else
					return null;
			} else
			{
				_statusFlag.MaskSet(_dsmStatus.ValueGetInt());
			}
		}

		return _statusFlag;
	}

	public boolean TagSet(String driverTag)
	{
		return _tag.ValueSet(driverTag);
	}

	/**
	 * Same pattern as StatusGet, using the shared _tamperFlag, which K_ConstEvaluatedGetLast also
	 * updates.
	 */
	public TamperFlagContainer TamperStatusGet(boolean sync)
	{
		synchronized (_tamperStatus)
		{
			if (sync)
			{
				if (_tamperStatus.Read())
					_tamperFlag.MaskSet(_tamperStatus.ValueGetInt());
				else
					return null;
			} else
			{
				_tamperFlag.MaskSet(_tamperStatus.ValueGetInt());
			}
		}

		return _tamperFlag;
	}

	/**
	 * Returns the current GetTickCount minus the stored IsAlive value; for example, 1500 now and
	 * 1000 stored gives 500. It returns -1 while the stored value is 0, and every call logs the
	 * stored value.
	 */
	public int TicksFromLastPing()
	{
		int tick0 = _isAlive.ValueGetInt();

		Log.i("MSW","Ticks: " + tick0);

		if(tick0 == 0)
			return -1;

		long tick1 = Utilities.GetTickCount();

		// The stored value is a 32-bit int and the tick count is a long, so the difference is
		// truncated to int.
		return (int) (tick1 - tick0) ;
	}

	public String VideoPath()
	{
		if(_pathReader.Value == null || Utilities.StringIsNullOrEmpty(_pathReader.Value.VideoPath))
			if(!_pathReader.Read())
				return null;

		return _pathReader.Value.VideoPath;
	}

	/**
	 * Reads from the service when _pathReader is null or WarningPath is empty, and gives null if
	 * that read fails.
	 */
	public String WarningPath()
	{
		if(_pathReader == null || Utilities.StringIsNullOrEmpty(_pathReader.Value.WarningPath))
			if(!_pathReader.Read())
				return null;

		return _pathReader.Value.WarningPath;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	SocketDataSource<Socket> _ds;
	IPCManager _ipcCli;

	/**
	 * Read in the constructor's first statement; instance field initializers have already run by
	 * then, so it holds 9298.
	 */
	short IPC_PORT = (short)9298;

	private IPCEventBoolean _eventsEnabled;
	private IPCVariable_32bit _isAlive;

	IPCObject<FilePath> _pathReader;

	IPCObject<DrivingStyleStatisticsData> _statRdr;
	IPCObject<DrivingStyleEventData> _ldeRdr;
	IPCObject<DrivingStyleEventData> _ldwRdr;

	IPCEvent _evCalib;
	IPCEvent _evSetup;

	IPCVariable_8bit _loadSetup;

	IPCObject<InertialSetupDataMF> _setupRdr;
	IPCObject<InertialSampleData> _isdRdr;

	IPCEvent _evRstWrn;
	IPCEvent _evRstTaxBlk;
	IPCVariable_32bit _evtDis;

	IPCObject<OverSpeedSetupDataMF> _ovSpdtpWr;

	public static MeritSystemServiceWatcher Instance;

	private IPCVariable_32bit _dsmStatus;
	private IPCVariable_32bit _tamperStatus;
	IPCVariable_32bit _KConstEvalLast;

	IPCArray _tag;

	IPCEventBoolean _evtSamps;

	/**
	 * One mutable container each, reused by StatusGet and TamperStatusGet and handed out to
	 * callers.
	 */
	private StatusFlagContainer _statusFlag = new StatusFlagContainer();
	private TamperFlagContainer _tamperFlag = new TamperFlagContainer();

	protected List<IMeritSystemStatusListener> _list = new ArrayList<>();

	/*******************************************************************************************************************************/
	/******************************* sub classes ***********************************************************************************/
	/*******************************************************************************************************************************/

	public interface IMeritSystemStatusListener
	{
		void OnEventAndWarningStatisticsUpdated();
		void OnInertialSetupParameterUpdated();
		void OnNewEvent();
		void OnNewInertialSample();
		void OnNewWarning();
		void OnK_ConstEvaluated();
		void OnStatusChanged();
		void OnTamperStatusChanged();
	}

	/**
	 * Passes each change to every listener in _msw._list. Each listener call has its own try, so
	 * an exception is logged and the remaining listeners still run.
	 */
	public class MeritSystemServiceWatcherListener
	{
		MeritSystemServiceWatcher _msw;

		public MeritSystemServiceWatcherListener(MeritSystemServiceWatcher msw)
		{
			_msw = msw;
		}

		public void RaiseOnEventAndWarningStatisticsUpdated()
		{
			for (IMeritSystemStatusListener l : _msw._list)
			{
				try
				{
					l.OnEventAndWarningStatisticsUpdated();
				} catch (Exception ex)
				{
					ExceptionLogger.log(ex, new StringBuilder("Error handling OnEventAndWarningStatisticsUpdated "), "MeritSystem");
				}
			}
		}

		public void RaiseOnInertialSetupParameterUpdated()
		{
			for (IMeritSystemStatusListener l : _msw._list)
			{
				try
				{
					l.OnInertialSetupParameterUpdated();
				} catch (Exception ex)
				{
					ExceptionLogger.log(ex, new StringBuilder("Error handling OnInertialSetupParameterUpdated "), "MeritSystem");
				}
			}
		}

		public void RaiseOnNewEvent()
		{
			for (IMeritSystemStatusListener l : _msw._list)
			{
				try
				{
					l.OnNewEvent();
				} catch (Exception ex)
				{
					ExceptionLogger.log(ex, new StringBuilder("Error handling OnNewEvent "), "MeritSystem");
				}
			}
		}

		public void RaiseOnNewInertialSample()
		{
			for (IMeritSystemStatusListener l : _msw._list)
			{
				try
				{
					l.OnNewInertialSample();
				} catch (Exception ex)
				{
					ExceptionLogger.log(ex, new StringBuilder("Error handling OnNewInertialSample "), "MeritSystem");
				}
			}
		}

		public void RaiseOnNewWarning()
		{
			for (IMeritSystemStatusListener l : _msw._list)
			{
				try
				{
					l.OnNewWarning();
				} catch (Exception ex)
				{
					ExceptionLogger.log(ex, new StringBuilder("Error handling OnNewWarning "), "MeritSystem");
				}
			}
		}

		public void RaiseOnOnK_ConstEvaluated()
		{
			for (IMeritSystemStatusListener l : _msw._list)
			{
				try
				{
					l.OnK_ConstEvaluated();
				} catch (Exception ex)
				{
					ExceptionLogger.log(ex, new StringBuilder("Error handling OnK_ConstEvaluated "), "MeritSystem");
				}
			}
		}

		public void RaiseOnStatusChanged()
		{
			for (IMeritSystemStatusListener l : _msw._list)
			{
				try
				{
					l.OnStatusChanged();
				} catch (Exception ex)
				{
					ExceptionLogger.log(ex, new StringBuilder("Error handling OnStatusChanged "), "MeritSystem");
				}
			}
		}

		public void RaiseOnTamperStatusChanged()
		{
			for (IMeritSystemStatusListener l : _msw._list)
			{
				try
				{
					l.OnTamperStatusChanged();
				} catch (Exception ex)
				{
					ExceptionLogger.log(ex, new StringBuilder("Error handling OnTamperStatusChanged "), "MeritSystem");
				}
			}
		}
	}

	/**
	 * Set with the other field initializers, before the constructor body registers the callbacks
	 * that use it.
	 */
	private MeritSystemServiceWatcherListener _evList = new MeritSystemServiceWatcherListener(this);

	/**
	 * Routes each received IPC command to the wrapper whose ID matches the command body's ID;
	 * login messages are ignored.
	 */
	public class IPCListener implements IPCManager.IIPCServiceListener
	{
		private IPCListener()
		{
		}

		@Override
		public void OnIPCCommandReceived(Object sender, ComTax5Message<ComTax5Body_IPCCommandData> cmd)
		{
			switch (cmd.BodyGet().IDGet())
			{
				case DrivingStyleStatistics:
					_statRdr.DataRx(cmd.BodyGet());
					break;
				// Both IDs of the pair go to the same IPCEventBoolean, which receives the body
				// together with its ID.
				case EventMonitorString_T:
					_eventsEnabled.DataRx(cmd.BodyGet());
					break;
				case EventMonitorString_F:
					_eventsEnabled.DataRx(cmd.BodyGet());
					break;
				case FilePath:
					_pathReader.DataRx(cmd.BodyGet());
					break;
				case IsAliveString:
					_isAlive.DataRx(cmd.BodyGet());
					break;
				case EventDisabledFlagsStr:
					_evtDis.DataRx(cmd.BodyGet());
					break;
				case DrivingStyleEvent:
					_ldeRdr.DataRx(cmd.BodyGet());
					break;
				case DrivingStyleWarning:
					_ldwRdr.DataRx(cmd.BodyGet());
					break;
				case MeritSystemServiceWatcher.OverSpeedSetupString:
					_ovSpdtpWr.DataRx(cmd.BodyGet());
					break;
				case StatusString:
					_dsmStatus.DataRx(cmd.BodyGet());
					break;
				case SetupData:
					_setupRdr.DataRx(cmd.BodyGet());
					break;
				case TamperStatusString:
					_tamperStatus.DataRx(cmd.BodyGet());
					break;
				case KConstEvalChangedString:
					_KConstEvalLast.DataRx(cmd.BodyGet());
					break;
				case InertialSample:
					_isdRdr.DataRx(cmd.BodyGet());
					break;
				case TagString:
					_tag.DataRx(cmd.BodyGet());
					break;
				case ShowCalibrationEventString:
					_evCalib.DataRx(cmd.BodyGet());
					break;
				case ShowSetupEventString:
					_evSetup.DataRx(cmd.BodyGet());
					break;
				case LoadSetupString:
					_loadSetup.DataRx(cmd.BodyGet());
					break;
				case ResetWaringsEvName:
					_evRstWrn.DataRx(cmd.BodyGet());
					break;
				case ResetTaximeterStatisticsBlockEvName:
					_evRstTaxBlk.DataRx(cmd.BodyGet());
					break;
			}
		}

		@Override
		public void OnLoginAnswerReceived(Object sender, ComTax5Message<IPCManager.ComTax5Body_LoginAnswer> msg)
		{
		}

		@Override
		public void OnLoginReceived(Object sender, ComTax5Message<IPCManager.ComTax5Body_Login> msg)
		{
		}
	}
}
