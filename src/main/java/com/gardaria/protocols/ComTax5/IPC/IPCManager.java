/*
 * IPC connection manager on top of the ComTax5 layer. When the connection opens, it sends a Login
 * with the process name. Incoming Login, LoginAnswer and IPCCommand messages are wrapped with the
 * matching body type and passed to every registered IIPCServiceListener. Items send through
 * SendCommand, which builds an IPCCommand body from the item's ID and current raw bytes. It pushes
 * that body through a single worker thread and waits a bounded time for the result.
 */
package com.gardaria.protocols.ComTax5.IPC;

import com.gardaria.protocols.ComTax5.ComTax5Body;
import com.gardaria.protocols.ComTax5.ComTax5Header;
import com.gardaria.protocols.ComTax5.ComTax5ManagerEx;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.WaitSemaphore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IPCManager extends ComTax5ManagerEx implements IIPCCom {
	public static final short IPCCmd_None = 0;
	public static final short IPCCmd_Ack = 1;
	public static final short IPCCmd_Login = 3;
	public static final short IPCCmd_LoginAnswer = 4;
	public static final short IPCCmd_IPCCommand = 5;
	public static final short ProtocolVersion = 0;

	private String _processName = "";
	
	/**
	 * There is one worker thread, so queued sends reach the data source in the order they were
	 * submitted.
	 */
	private ExecutorService _thPoolSender = Executors.newSingleThreadExecutor();
	private WaitSemaphore _mreSender = new WaitSemaphore();

	private Object _lckSender = new Object();
	
	public interface IIPCServiceListener {
		void OnLoginReceived(Object sender, ComTax5Message<ComTax5Body_Login> msg);
		void OnLoginAnswerReceived(Object sender, ComTax5Message<ComTax5Body_LoginAnswer> msg);
		void OnIPCCommandReceived(Object sender, ComTax5Message<ComTax5Body_IPCCommandData> msg);
	}
	
	protected List<IIPCServiceListener> _ipcList = new ArrayList<IIPCServiceListener>();
	
	public void IPCServiceListenerAdd(IIPCServiceListener l) {
		_ipcList.add(l);
	}
	
	public void IPCServiceListenerRemove(IIPCServiceListener l) {
		_ipcList.remove(l);
	}
	
	public static String CommandToString(short cmd) {
		switch(cmd) {
			case IPCCmd_Ack:
				return "Ack";
			case IPCCmd_IPCCommand:
				return "IPCCommand";
			case IPCCmd_Login:
				return "Login";
			case IPCCmd_LoginAnswer:
				return "LoginAnswer";
			case IPCCmd_None:
				return "None";
		}
		
		return "Unknown";
	}
	
	public IPCManager(ILoggerHandler logger, IProtocolData ds, String processName) {
		_processName = processName;
		Init(3000, 327679, logger, ds);
	}

	@Override
	public void OnConnectionStatusChanged(boolean isOpen) {
		if(isOpen) SendLogin(_processName);
	}
	
	@Override
	public boolean OnCt5MessageReceived(ComTax5MessageBase msg) {
		ComTax5Message m;
		
		// Ack, None and each known command return false; only codes not listed here return true.
		// Listener exceptions are logged at level 6 and do not stop the remaining listeners.
		switch(msg.Header_CommandGet()) {
		case IPCCmd_Ack:
		case IPCCmd_None:			
			return false;
			
		case IPCCmd_Login:
			// The received parameters and array are reused under a typed body, so listeners read
			// fields through the ComTax5Body_Login getters.
			m = new ComTax5Message(msg.ParametersGet(), msg.ArrayGet(), new ComTax5Body_Login());
					
			for(IIPCServiceListener l : _ipcList) {
				try { l.OnLoginReceived(this.SenderGet(), m); }
				catch(Exception e) { Log(6, "Error handling OnLoginReceived + " + e.getMessage()); }
			}
				
			return false;
		
		case IPCCmd_LoginAnswer:
			m = new ComTax5Message(msg.ParametersGet(), msg.ArrayGet(), new ComTax5Body_LoginAnswer());
					
			for(IIPCServiceListener l : _ipcList) {
				try { l.OnLoginAnswerReceived(this.SenderGet(), m); }
				catch(Exception e) { Log(6, "Error handling OnLoginAnswerReceived + " + e.getMessage()); }
			}
		
			return false;
		
		case IPCCmd_IPCCommand:				
			m = new ComTax5Message(msg.ParametersGet(), msg.ArrayGet(), new ComTax5Body_IPCCommandData());					
			for(IIPCServiceListener l : _ipcList) {
				try { l.OnIPCCommandReceived(this.SenderGet(), m); }
				catch(Exception e) { Log(6, "Error handling OnIPCCommandReceived + " + e.getMessage()); }
				
			}
			
			return false;
		}
		
		return true;
	}

	@Override
	public boolean SendCommand(IPCItem vr, short cmd) {
		// Only SendDataResult.OK counts as success.
		return SendIPCCommand(vr, cmd) == SendDataResult.OK;
	}

    public SendDataResult SendIPCCommand(IPCItem vr, short cmd) {
		// The payload is the item's _rawData at this moment, so callers must fill it before
		// calling.
		ComTax5Message mm = new ComTax5Message(new ComTax5Body_IPCCommandData(vr._id, cmd, vr._rawData), _ct5p.NewMsgId(), false);
		return SendMessageOnSeparateThread(mm);
	}

	public SendDataResult SendLogin(String processName) {
		final ComTax5Message m = new ComTax5Message(new ComTax5Body_Login(processName), _ct5p.NewMsgId(), false);
		return SendMessage(m);
	}

	public SendDataResult SendLoginAnswer(boolean success) {
		final ComTax5Message m = new ComTax5Message(new ComTax5Body_LoginAnswer(success), _ct5p.NewMsgId(), false);
		return SendMessage(m);
	}

	@Override
	public SendDataResult SendMessageOnSeparateThread(ComTax5MessageBase mm) {
		// The result starts as MESSAGE_FAILED, and the caller gets that value if the worker does
		// not finish within the wait.
		RefType<SendDataResult> res = new RefType<>(SendDataResult.MESSAGE_FAILED);

		// Each send gets its own _mreSender, so a late release cannot wake a later send. Without the
		// lock, a second Reset could wipe the first send's release.
		synchronized (_lckSender) {
			_mreSender = new WaitSemaphore();
			_mreSender.Reset();
			_thPoolSender.execute(new DataSend(mm.ArrayGet(), res, _mreSender));
			// Waits at most 1000 for the worker while holding _lckSender, so concurrent callers
			// send one at a time.
			_mreSender.WaitToAcquire(1000);
		}
		SendDataResult result;
		// Read under the same lock that DataSend writes with, so a result stored by the worker
		// thread is seen here.
		synchronized (res) {
			result = res.V;
		}
		
		Ct5MessageRaise(mm, result);
		
		return result;
	}

	@Override
	public String ToStringHeader() {
		return "IPC";
	}
	
	public class ComTax5Body_Login extends ComTax5Body {
		public ComTax5Body_Login(String processName) {
			// Sized from processName.length(), which is the character count, plus 26 bytes, for a
			// 9-entry parameter list with the name in parameter 7.
			byte[] a = new byte[26 + processName.length()];
			_array = a;

			_params = ComTax5Header.CreateParameterList(9, a);

			InitParameter(7).Write_String(processName);
		}

		/**
		 * Used when wrapping a received Login message.
		 */
		public ComTax5Body_Login() {
		}

		public String ProcessNameGet() {
			return _params[7].Read_String("");
		}
		
		@Override
		public short CommandGet() {
			return IPCCmd_Login;
		}
	}

	public class ComTax5Body_LoginAnswer extends ComTax5Body {
		public ComTax5Body_LoginAnswer(boolean allowed) {
			// Fixed 25-byte body whose only field is the allowed flag in parameter 7.
			_array = new byte[25];
			_params = ComTax5Header.CreateParameterList(9, _array);

			InitParameter(7).Write_Bool(allowed);
		}

		public ComTax5Body_LoginAnswer() {
		}
		
		public boolean AllowedGet() {
			return _params[7].Read_Bool(false);
		}
		
		@Override
		public short CommandGet() {
			return IPCCmd_LoginAnswer;
		}
	}

	/**
	 * Runs on the worker thread: it sends the bytes through the data source, stores the result,
	 * and releases the semaphore the caller waits on.
	 */
	public class DataSend implements Runnable {
		WaitSemaphore _mre;
		byte[] _data;
		RefType<SendDataResult> _res;

		public DataSend(byte[] data, RefType<SendDataResult> res, WaitSemaphore mre) {
			_mre = mre;
			_data = data;
			_res = res;
		}

		@Override
		public void run() {
			SendDataResult r = DataSourceGet().SendData(_data);
			synchronized (_res) {
				_res.V = r;
			}
			// Released only after the result is stored, so the waiting caller never reads it
			// before it is set.
			_mre.Release();
		}
	}

}
