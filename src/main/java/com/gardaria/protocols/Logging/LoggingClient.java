/*
 * Builds and sends logging-protocol messages over the ComTax5 transport that ComTax5ManagerEx
 * provides. Each *Send method wraps a body object in a ComTax5Message, gives it a new id from
 * _ct5p.NewMsgId(), hands it to SendMessageOnSeparateThread and turns the SendDataResult into a
 * boolean. Each inner body class writes its fields into numbered parameter slots of a byte array,
 * starting at slot 7, and its getters read the same slots back with fallback defaults. DFD
 * parameters travel as one string of name|value pairs, produced and parsed by the two static
 * helpers.
 */
package com.gardaria.protocols.Logging;

import com.gardaria.protocols.ComTax5.ComTax5Body;
import com.gardaria.protocols.ComTax5.ComTax5Header;
import com.gardaria.protocols.ComTax5.ComTax5ManagerEx;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.Utilities;

class LoggingClient extends ComTax5ManagerEx {

	/**
	 * Rebuilds the array from the string DFDParametersSerialize produces by splitting on '|' and
	 * taking the items as name/value pairs. "a|1|b|2" gives cnt 2, while an odd trailing item is
	 * dropped, so "a|1|b" gives one parameter.
	 */
	public static DFDParameter[] DFDParametersDeSerialize(String string) {
		DFDParameter[] ret;
		String[] parms;

		parms = Utilities.StringSplit(string, '|');

		int cnt = parms.length / 2;
		ret = new DFDParameter[cnt];

		for (int i = 0; i < cnt; i++) {
			try {
				ret[i] = new DFDParameter(parms[i * 2], parms[i * 2 + 1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Flattens the parameters to name|value|name|value, the format DFDParametersDeSerialize reads
	 * back, and skips null entries. For (a,1),(b,2) the result is "a|1|b|2", with no separator
	 * after the final pair.
	 */
	public static String DFDParametersSerialize(DFDParameter[] parms) {
		String ret;
		StringBuilder sb;

		sb = new StringBuilder();

		for (int i = 0; i < parms.length; i++) {
			DFDParameter p;
			p = parms[i];

			if (p != null) {
				sb.append(p.Name);
				sb.append("|");
				sb.append(parms[i].Value);

				if (i != parms.length - 1)
					sb.append("|");
			}
		}

		ret = sb.toString();
		return ret;
	}

	public final static int DEFAULTPORT = 9296;

	/**
	 * These are command codes for the message bodies; each body class returns its own code from
	 * CommandGet.
	 */
	public final static short LoggingCmd_None = 0;

	public final static short LoggingCmd_Ack = 1;

	public final static short LoggingCmd_DFDUpdate = 2;

	public final static short LoggingCmd_LogMaxSize = 3;

	public final static short LoggingCmd_LogCommand = 4;

	public final static short LoggingCmd_LogCreate = 5;

	public final static short LoggingCmd_LogWrite = 6;

	/**
	 * The send methods share one path: the body goes into a message with a fresh id, the message
	 * is passed to SendMessageOnSeparateThread, and only SendDataResult.OK returns true, while any
	 * other result returns false.
	 */
	public boolean DFDUpdateSend(String name, DFDParameter[] parms) {
		boolean ret;

		ret = false;

		ComTax5Message<ComTax5Body_DFDUpdate> msg;
		msg = new ComTax5Message<ComTax5Body_DFDUpdate>(new ComTax5Body_DFDUpdate(name, parms), _ct5p.NewMsgId(),
				false);

		SendDataResult sdr;
		sdr = SendMessageOnSeparateThread(msg);

		if (sdr == SendDataResult.OK)
			ret = true;

		return ret;
	}

	/**
	 * cmd is written unchanged as a single byte into parameter 8 of the body.
	 */
	public boolean LogCommandSend(String logName, byte cmd) {
		boolean ret;

		ret = false;

		ComTax5Message<ComTax5Body_LogCommand> msg;
		msg = new ComTax5Message<ComTax5Body_LogCommand>(new ComTax5Body_LogCommand(logName, cmd), _ct5p.NewMsgId(),
				false);

		SendDataResult sdr;
		sdr = SendMessageOnSeparateThread(msg);

		if (sdr == SendDataResult.OK) {
			ret = true;
		}

		return ret;
	}

	public boolean LogCreateSend(String logName, Log.LogMode mode, boolean persistent) {
		boolean ret;

		ret = false;

		ComTax5Message<ComTax5Body_LogCreate> msg;
		msg = new ComTax5Message<ComTax5Body_LogCreate>(new ComTax5Body_LogCreate(logName, mode, persistent),
				_ct5p.NewMsgId(), false);

		SendDataResult sdr;
		sdr = SendMessageOnSeparateThread(msg);

		if (sdr == SendDataResult.OK)
			ret = true;

		return ret;
	}

	public boolean LogMaxSizeSend(String logName, int maxSizeBytes) {
		boolean ret;
		ret = false;

		ComTax5Message<ComTax5Body_LogMaxSize> msg;
		msg = new ComTax5Message<ComTax5Body_LogMaxSize>(new ComTax5Body_LogMaxSize(logName, maxSizeBytes),
				_ct5p.NewMsgId(), false);

		SendDataResult sdr;
		sdr = SendMessageOnSeparateThread(msg);

		if (sdr == SendDataResult.OK) {
			ret = true;
		}

		return ret;
	}

	/**
	 * takeWholeDataSizeIntoAccount is carried in parameter 9 and read back by CheckSizeGet.
	 */
	public boolean LogWriteSend(String logName, byte[] data, boolean takeWholeDataSizeIntoAccount) {
		boolean ret;
		ret = false;

		ComTax5Message<ComTax5Body_LogWrite> msg;
		msg = new ComTax5Message<ComTax5Body_LogWrite>(
				new ComTax5Body_LogWrite(logName, data, takeWholeDataSizeIntoAccount), _ct5p.NewMsgId(), false);

		SendDataResult sdr;
		sdr = SendMessageOnSeparateThread(msg);

		if (sdr == SendDataResult.OK) {
			ret = true;
		}

		return ret;
	}

	/**
	 * Init receives a 3000 ms value for the response timeout and 327679 for the bytes-per-second
	 * limit, along with the caller's handler and storage.
	 */
	public LoggingClient(ILoggerHandler loggerHandler, IProtocolData loggerDataStorage) {
		int responseTimeoutMs;
		int maxBytesPerSecondToSendInttmp;

		responseTimeoutMs = 3000;
		maxBytesPerSecondToSendInttmp = 327679;

		Init(responseTimeoutMs, maxBytesPerSecondToSendInttmp, loggerHandler, loggerDataStorage);
	}

	/**
	 * A change in connection status needs no action in this client.
	 */
	@Override
	public void OnConnectionStatusChanged(boolean connected) {
	}

	/**
	 * The DFD name is stored in parameter 7 and the serialized parameter string in 8. The getters
	 * fall back to an empty string, so a missing parameter string deserializes to an empty array.
	 */
	public class ComTax5Body_DFDUpdate extends ComTax5Body {

		public String DFDNameGet() {
			return _params[7].Read_String("");
		}

		public DFDParameter[] DFDParametersGet() {
			String str;
			str = _params[8].Read_String("");
			return DFDParametersDeSerialize(str);
		}

		public ComTax5Body_DFDUpdate() {
		}

		public ComTax5Body_DFDUpdate(String dfdName, DFDParameter[] parms) {
			int arraySize;
			String dfdStr;

			// The string is serialized first because the buffer size depends on its length.
			dfdStr = DFDParametersSerialize(parms);

			// Fixed overhead of parameters 7 and 8 plus both string lengths
			arraySize = 29 + dfdName.length() + dfdStr.length();

			_array = new byte[arraySize];
			_params = ComTax5Header.CreateParameterList(10, _array);

			InitParameter(7).Write_String(dfdName);
			InitParameter(8).Write_String(dfdStr);
		}

		@Override
		public short CommandGet() {
			return LoggingCmd_DFDUpdate;
		}

	}

	/**
	 * The log name is stored in 7, the mode as its int Value() in 8 and the persistence flag in 9.
	 * LogModeGet returns that raw int, not a Log.LogMode.
	 */
	public class ComTax5Body_LogCreate extends ComTax5Body {

		public int LogModeGet() {
			return _params[8].Read_Int(0);
		}

		public String LogNameGet() {
			return _params[7].Read_String("");
		}

		public boolean PersistentGet() {
			return _params[9].Read_Bool(false);
		}

		public ComTax5Body_LogCreate() {
		}

		public ComTax5Body_LogCreate(String logName, Log.LogMode mode, boolean persistent) {

			int arraySize;

			// Fixed overhead of parameters 7, 8 and 9 plus the log name length
			arraySize = 33 + logName.length();

			_array = new byte[arraySize];
			_params = ComTax5Header.CreateParameterList(11, _array);

			InitParameter(7).Write_String(logName);
			InitParameter(8).Write_Int(mode.Value());
			InitParameter(9).Write_Bool(persistent);
		}

		@Override
		public short CommandGet() {
			return LoggingCmd_LogCreate;
		}
	}

	public class ComTax5Body_LogWrite extends ComTax5Body {

		public boolean CheckSizeGet() {
			return _params[9].Read_Bool(false);
		}

		public byte[] DataGet() {
			return _params[8].Read_Array(new byte[0]);
		}

		public String LogNameGet() {
			return _params[7].Read_String("");
		}

		public ComTax5Body_LogWrite() {
		}

		public ComTax5Body_LogWrite(String logName, byte[] data, boolean takeWholeDataSizeIntoAccount) {

			int arraySize;

			// A null payload is replaced by an empty array, so both the size sum and Write_Array
			// receive a real array.
			if (data == null)
				data = new byte[0];

			// Fixed overhead of parameters 7, 8 and 9 plus log name and data lengths
			arraySize = 31 + logName.length() + data.length;

			_array = new byte[arraySize];
			_params = ComTax5Header.CreateParameterList(11, _array);

			InitParameter(7).Write_String(logName);
			InitParameter(8).Write_Array(data);
			InitParameter(9).Write_Bool(takeWholeDataSizeIntoAccount);
		}

		@Override
		public short CommandGet() {
			return LoggingCmd_LogWrite;
		}

	}

	/**
	 * These are sub-command codes written to parameter 8. LogCommandTypeGet uses LogCmdNone as its
	 * default.
	 */
	public class ComTax5Body_LogCommand extends ComTax5Body {

		public static final byte LogCmdNone = 0;
		public static final byte LogCmdDispose = 1;
		public static final byte LogCmdSplit = 2;
		public static final byte LogCmdTerminate = 3;
		public static final byte LogCmdStart = 4;

		public byte LogCommandTypeGet() {
			return _params[8].Read_Byte(LogCmdNone);
		}

		public String LogNameGet() {
			return _params[7].Read_String("");
		}

		public ComTax5Body_LogCommand() {
		}

		public ComTax5Body_LogCommand(String logName, byte cmdType) {
			int arraySize;

			// Fixed overhead of parameters 7 and 8 plus the log name length
			arraySize = 28 + logName.length();

			_array = new byte[arraySize];
			_params = ComTax5Header.CreateParameterList(10, _array);

			InitParameter(7).Write_String(logName);
			InitParameter(8).Write_Byte(cmdType);
		}

		@Override
		public short CommandGet() {
			return LoggingCmd_LogCommand;
		}
	}

	/**
	 * The log name is stored in parameter 7 and the size in 8. LogSizeGet defaults to 0.
	 */
	public class ComTax5Body_LogMaxSize extends ComTax5Body {

		public String LogNameGet() {
			return _params[7].Read_String("");
		}

		public int LogSizeGet() {
			return _params[8].Read_Int(0);
		}

		public ComTax5Body_LogMaxSize() {
		}

		public ComTax5Body_LogMaxSize(String logName, int logSize) {
			int arraySize;

			// Fixed overhead of parameters 7 and 8 plus the log name length
			arraySize = 31 + logName.length();

			_array = new byte[arraySize];
			_params = ComTax5Header.CreateParameterList(10, _array);

			InitParameter(7).Write_String(logName);
			InitParameter(8).Write_Int(logSize);
		}

		@Override
		public short CommandGet() {
			return LoggingCmd_LogMaxSize;
		}

	}

}
