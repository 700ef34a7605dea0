package com.gardaria.protocols.Tools.Update;

import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Utils.ManualResetEventWithReset;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.List;

/**
 * The Class FwUpdaterBase.
 */
abstract public class FwUpdaterBase implements IDisposable
{
	
	static public enum UpdateStatusEnum
	{
		/** The unknown. */
		Unknown(0),

		/** The starting. */
		Starting(1),
		
		/** The advancing. */
		Advancing(2),
		
		/** The ending. */
		Ending(3),

		/** The fail. */
		Fail(4),
		
		/** The success. */
		Success(5),

		/** The idle. */
		Idle(6),

		/** The ended with unkown result. */
		EndedWithUnkownResult(7);


		private int _value;

		private UpdateStatusEnum(int Value) //Constructor
		{
			_value = Value;
		}

		/**
		 * Value.
		 *
		 * @return the int
		 */
		public int Value() 
		{ 
			return _value; 
		}

		/**
		 * Value.
		 *
		 * @param value the value
		 * @return the update status enum
		 */
		public static UpdateStatusEnum Value(int value) 
		{
			// Unmatched codes map to Unknown.
			for (UpdateStatusEnum e : UpdateStatusEnum.values()) {
				if (e.Value() == value) {
					return e;
				}
			}

			return Unknown;
		}

	}
	
	/**
	 * The Interface IUpdateResult.
	 */
	public interface IUpdateResult
	{
		
		/**
		 * On update.
		 *
		 * @param evt the evt
		 */
		public void OnUpdate(UpdateEventArgs evt);
		
	}

	/**
	 * The Class UpdateEventArgs.
	 */
	public class UpdateEventArgs
	{
		/** The perc. */
		int _perc;
		
		/** The log. */
		String _log;
		
		/** The obj. */
		Object _obj;
		
		/** The fw data. */
		FwDataInfo _fwData;
		
		/** The status. */
		UpdateStatusEnum _status;
		
		/** The sender. */
		FwUpdaterBase _sender;
		
		/**
		 * Instantiates a new update event args.
		 *
		 * @param actualFwUpdater The reference to the actual fw updater
		 * @param fwData the fw data
		 * @param perc the perc
		 * @param log the log
		 * @param obj the obj
		 * @param status the status
		 */
		public UpdateEventArgs(FwUpdaterBase actualFwUpdater, FwDataInfo fwData, int perc, String log, Object obj, UpdateStatusEnum status)
		{
			_sender = actualFwUpdater;
			_log = log;
			_perc = perc;
			_obj = obj;
			_fwData = fwData;
			_status = status;
		}
		
		/**
		 * Fw data.
		 *
		 * @return the fw data info
		 */
		public FwDataInfo FwData()
		{
			return _fwData;
		}
		
		/**
		 * Perc.
		 *
		 * @return the int
		 */
		public int Perc()
		{
			return _perc;
		}
		
		/**
		 * Log.
		 *
		 * @return the string
		 */
		public String Log()
		{
			return _log;
		}
		
		/**
		 * Obj.
		 *
		 * @return the object
		 */
		public Object Obj()
		{
			return _obj;
		}

		/**
		 * Status.
		 *
		 * @return the update status enum
		 */
		public UpdateStatusEnum Status() 
		{
			return _status;
		}
		
		/**
		 * Sender.
		 *
		 * @return the reference to the updater that send it
		 */
		public FwUpdaterBase Sender()
		{
			return _sender;
		}
		
	}
	
	/** Reference to the result call back for the updating op. */
	IUpdateResult _cbkRes;
	
	/** Reference to the fw data info. */
	List<FwDataInfo> _fw;
	
	/** Buffer. */
	byte[] _buff;
	
	/** Buffer Size. */
	int _buffSize;
	
	/** Retry Counter. */
	int _retry;
	
	/** Manual reset event with reset. */
	ManualResetEventWithReset _mreProg = new ManualResetEventWithReset(false);

	/** Updating Flag. */
	protected boolean _updating = false;
	
	/**
	 * Fw check.
	 *
	 * @param index the index
	 * @return true, if successful
	 */
	public boolean FwCheck(int index)
	{
		return !(_fw == null || _fw.size() < (index + 1) || _fw.get(0) == null || _fw.get(0).Data == null || _fw.get(0).Data.length == 0);
	}
	
	/**
	 * Inits the.
	 *
	 * @param buffSize the buff size
	 * @param retry the retry
	 * @param cbkRes the cbk res
	 * @param fw the fw
	 */
	public void Init(int buffSize, int retry, IUpdateResult cbkRes, List<FwDataInfo> fw)
	{
		_buffSize = buffSize;
		_cbkRes = cbkRes;
		_fw = fw;
		_retry = retry;
	}
	
	/**
	 * Sends an update to the result call back.
	 *
	 * @param status the status
	 * @param fwData the fw data
	 * @param perc the perc
	 * @param log the log
	 * @param obj the obj
	 */
	public void SendUpdate(UpdateStatusEnum status, FwDataInfo fwData, int perc, String log, Object obj)
	{
		if(_cbkRes != null)
		{
			try
			{
				_cbkRes.OnUpdate(new UpdateEventArgs(this, fwData, perc, log, obj, status));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * The progamming method.
	 */
	public abstract void OnProgMain();
	
	/**
	 * T a g.
	 *
	 * @return the string
	 */
	public String TAG()
	{
		return "FWUPD";
	}
	
	/**
	 * Update start.
	 */
	public void UpdateStart()
	{
		UtilitiesAndroid.ThreadRun(() -> runUpdateInternal());
	}
	
	/**
	 * Updating.
	 *
	 * @return true, if not idle
	 */
	public boolean Updating()
	{
		return _updating;
	}
	
	/**
	 * Run update internal.
	 */
	/** Runs updater's update where the caller runs it. */
	public static void runUpdate(FwUpdaterBase updater)
	{
		updater.runUpdateInternal();
	}

	private void runUpdateInternal()
	{
		_updating = true;
		this.OnProgMain();
		_updating = false;
	}
}
