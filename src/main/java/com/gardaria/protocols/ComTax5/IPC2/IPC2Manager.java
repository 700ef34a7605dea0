/*
 * Implements an interprocess-command protocol on top of the ComTax5 message layer, building and
 * parsing Login, LoginAnswer, Mutex, Event and MemoryMap message bodies. Outgoing commands are
 * packed into byte-backed parameter lists and sent with a fresh message id. Login and LoginAnswer
 * go out on the caller's thread, while mutex, event and memory-map commands go through a
 * single-thread sender that the caller waits on. Incoming messages are routed by header command
 * code to typed wrappers and handed to each registered IIPC2ServiceListener. A login is sent
 * whenever the data source reports that it has connected.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.ComTax5.ComTax5Body;
import com.gardaria.protocols.ComTax5.ComTax5Header;
import com.gardaria.protocols.ComTax5.ComTax5Manager;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.ConnectionManager;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.WaitSemaphore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class IPC2Manager extends ComTax5Manager implements IProtocolConnectionStatusHandler {
  public static final short ProtocolVersion = 0;
  public static final short IPC2Cmd_NotAvailable = 0x0;
  public static final short IPC2Cmd_Ack = 0x1;
  public static final short IPC2Cmd_Login = 0x3;
  public static final short IPC2Cmd_LoginAnswer = 0x4;
  public static final short IPC2Cmd_MutexCommand = 0x5;
  public static final short IPC2Cmd_EventCommand = 0x6;
  public static final short IPC2Cmd_MemoryMapCommand = 0x7;

  /**
   * Maps a header command code to a readable name for logs; any code not listed, including 0x2,
   * yields "Unknown".
   */
  public static String CommandToString(short cmd) {
    switch (cmd) {
    case IPC2Cmd_NotAvailable:
      return "NotAvailable";
    case IPC2Cmd_Ack:
      return "Ack";
    case IPC2Cmd_Login:
      return "Login";
    case IPC2Cmd_LoginAnswer:
      return "LoginAnswer";
    case IPC2Cmd_MutexCommand:
      return "MutexCommand";
    case IPC2Cmd_EventCommand:
      return "EventCommand";
    case IPC2Cmd_MemoryMapCommand:
      return "MemoryMapCommand";
    default:
      return "Unknown";
    }
  }

  /**
   * Shared layout for mutex and event commands: parameter 7 is the process name, 8 the object
   * name, 9 the handler, 10 the timeout, 11 the subcommand and 12 the payload. Each getter passes
   * a fallback value to the parameter reader.
   */
  public abstract class ComTax5Body_InterprocessCommand extends ComTax5Body {
    public String ProcessNameGet() {
      return _params[7].Read_String("");
    }

    public String NameGet() {
      return _params[8].Read_String("");
    }

    public int HandlerGet() {
      return _params[9].Read_Int(0);
    }

    public int TimeoutGet() {
      return _params[10].Read_Int(0);
    }

    public short InterprocessCommandGet() {
      return _params[11].Read_Short((short) 0);
    }

    public byte[] DataGet() {
      return _params[12].Read_Array(null);
    }

    /**
     * Leaves _array and _params unset, so a body built this way must be filled by Init or by
     * wrapping a received message before any getter is used.
     */
    public ComTax5Body_InterprocessCommand() {
      super();
    }

    /**
     * Builds a 14-entry parameter list over a new buffer sized from the fixed overhead plus the
     * two string lengths and the payload length. For example, "app", "mtx" and 4 data bytes give
     * 45+3+3+4 = 55 bytes. A null processName or commandName throws at length().
     */
    public void Init(String processName, String commandName, int handler, int timeout, short interProcessCommand,
        byte[] data) {
      // A null payload is replaced by an empty array, so Write_Array and the size sum always get a
      // real array.
      if (data == null)
        data = new byte[0];
      byte[] ret = new byte[45 + processName.length() + commandName.length() + data.length];
      _array = ret;
      _params = ComTax5Header.CreateParameterList(14, ret);
      InitParameter(7).Write_String(processName);
      InitParameter(8).Write_String(commandName);
      InitParameter(9).Write_Int(handler);
      InitParameter(10).Write_UInt(timeout);
      InitParameter(11).Write_UShort(interProcessCommand);
      InitParameter(12).Write_Array(data);
    }
  }

  public class ComTax5Body_EventCommand extends ComTax5Body_InterprocessCommand {
    public static final short EventCommand_NoOp = 0x0;
    public static final short EventCommand_Create = 0x1;
    public static final short EventCommand_Pulse = 0x2;
    public static final short EventCommand_Set = 0x3;
    public static final short EventCommand_Reset = 0x4;
    public static final short EventCommand_Fired = 0x5;
    public static final short EventCommand_CreationResultOk = 0x6;
    public static final short EventCommand_CreationResultFail = 0x7;
    public static final short EventCommand_CreationResultAlreadyExists = 0x8;
    public static final short EventCommand_Destroy = 0x9;

    @Override
    public short CommandGet() {
      return IPC2Cmd_EventCommand;
    }

    /**
     * Fills the body at once with the mutex/event layout; the no-argument constructor below is
     * used for received messages.
     */
    public ComTax5Body_EventCommand (String processName, String eventName, int handler, int timeout,
        short interprocessCommand, byte[] data) {
      super();
      Init(processName, eventName, handler, timeout, interprocessCommand, data);
    }

    public ComTax5Body_EventCommand () {
      super();
    }
  }

  /**
   * Inserts the map size as parameter 12, which moves the payload to 13, so it cannot reuse the
   * base Init and builds a 15-entry list itself.
   */
  public class ComTax5Body_MemoryMapCommand extends ComTax5Body_InterprocessCommand {
    public static final short MemoryMapCommand_NoOp = 0x0;
    public static final short MemoryMapCommand_Create = 0x1;
    public static final short MemoryMapCommand_Write = 0x2;
    public static final short MemoryMapCommand_Read = 0x5;
    public static final short MemoryMapCommand_ReadResult = 0x6;
    public static final short MemoryMapCommand_CreationResultOk = 7;
    public static final short MemoryMapCommand_CreationResultFail = 8;
    public static final short MemoryMapCommand_CreationResultAlreadyExists = 9;
    public static final short MemoryMapCommand_Destroy = 10;

    @Override
    public short CommandGet() {
      return IPC2Cmd_MemoryMapCommand;
    }

    public int MapSizeGet() {
      return _params[12].Read_Int(0);
    }

    /**
     * Overridden because this layout keeps the payload at index 13, not 12.
     */
    @Override
    public byte[] DataGet() {
      return _params[13].Read_Array(null);
    }

    public ComTax5Body_MemoryMapCommand(String processName, String eventName, int handler, int timeout,
        short interprocessCommand, int mapSize, byte[] data) {
      super();
      if (data == null)
        data = new byte[0];
      // Five more bytes of overhead than the base layout cover the extra int parameter. For
      // example, "app", "map" and 10 data bytes give 50+3+3+10 = 66 bytes.
      byte[] arr = new byte[50 + processName.length() + eventName.length() + data.length];
      _array = arr;
      _params = ComTax5Header.CreateParameterList(15, arr);
      InitParameter(7).Write_String(processName);
      InitParameter(8).Write_String(eventName);
      InitParameter(9).Write_Int(handler);
      InitParameter(10).Write_UInt(timeout);
      InitParameter(11).Write_UShort(interprocessCommand);
      InitParameter(12).Write_Int(mapSize);
      InitParameter(13).Write_Array(data);
    }

    public ComTax5Body_MemoryMapCommand () {
      super();
    }
  }

  public class ComTax5Body_MutexCommand extends ComTax5Body_InterprocessCommand {
    public static final short MutexCommand_NoOp = 0x0;
    public static final short MutexCommand_Create = 0x1;
    public static final short MutexCommand_Wait = 0x2;
    public static final short MutexCommand_WaitTimeOut = 0x3;
    public static final short MutexCommand_OwnershipGiven = 0x4;
    public static final short MutexCommand_ReleaseOwnership = 0x5;
    public static final short MutexCommand_CreationResultOk = 0x6;
    public static final short MutexCommand_CreationResultFail = 0x7;
    public static final short MutexCommand_CreationResultAlreadyExists = 0x8;
    public static final short MutexCommand_Destroy = 0x9;

    @Override
    public short CommandGet() {
      return IPC2Cmd_MutexCommand;
    }

    public ComTax5Body_MutexCommand(String processName, String mutexName, int handler, int timeout,
        short interprocessCommand, byte[] data) {
      super();
      Init(processName, mutexName, handler, timeout, interprocessCommand, data);
    }

    public ComTax5Body_MutexCommand () {
      super();
    }
  }

  public class ComTax5Body_Login extends ComTax5Body {
    @Override
    public short CommandGet() {
      return IPC2Cmd_Login;
    }

    public String ProcessNameGet() {
      return _params[7].Read_String("");
    }

    /**
     * Sizes the buffer as 26 plus the name length, so "proc" gives a 30-byte buffer with a 9-entry
     * list holding only parameter 7.
     */
    public ComTax5Body_Login (String processName) {
      super();
      int requiredSize = 26 + processName.length();
      byte[] arr = new byte[requiredSize];
      _array = arr;
      _params = ComTax5Header.CreateParameterList(9, arr);
      InitParameter(7).Write_String(processName);
    }

    public ComTax5Body_Login () {
      super();
    }
  }

  public class ComTax5Body_LoginAnswer extends ComTax5Body {
    @Override
    public short CommandGet() {
      return IPC2Cmd_LoginAnswer;
    }

    public boolean AllowedGet() {
      return _params[7].Read_Bool(false);
    }

    /**
     * Uses a fixed 25-byte buffer because the only payload is the boolean in parameter 7.
     */
    public ComTax5Body_LoginAnswer(boolean allowed) {
      super();
      byte[] ret = new byte[25];
      _array = ret;
      _params = ComTax5Header.CreateParameterList(9, ret);
      InitParameter(7).Write_Bool(allowed);
    }

    public ComTax5Body_LoginAnswer () {
      super();
    }
  }

  private boolean _mngEn = false; // manager enabled
  private ConnectionManager _cm;
  private boolean _connected = false;
  private String _processName = "";
  /**
   * Listeners receive incoming commands in insertion order; adding the same one twice makes it
   * called twice.
   */
  protected List<IIPC2ServiceListener> _ipcList = new ArrayList<IIPC2ServiceListener>();

  /**
   * Reacts only to a change to connected, logging in under the stored process name; a disconnect
   * is ignored.
   */
  @Override
  public void OnConnectionStatusChanged(Object sender_, boolean val_) {
    if (val_) {
      // sending a login
      SendLogin(_processName);
    }
  }

  /**
   * Delegates to the ConnectionManager created in the constructor.
   */
  public boolean ConnManagerEnableGet() {
    return _cm.EnableGet();
  }

  public void ConnManagerEnableSet(boolean val_) {
    _cm.EnableSet(val_);
  }

  public void IIPCServiceListenerListenerAdd(IIPC2ServiceListener lis_) {
    _ipcList.add(lis_);
  }

  /**
   * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
   * removes.
   */
  public void IIPCServiceListenerListenerRemove(IIPC2ServiceListener lis_) {
    _ipcList.remove(lis_);
  }

  /**
   * _processName is assigned before this object registers for status changes, so a connect
   * callback never sends a login with the default empty name. Init runs before registration so the
   * base manager is set up before any callback arrives.
   */
  public IPC2Manager(ILoggerHandler lh_, IProtocolData ds_, String processName) {
    _processName = processName;
    Init(3000, 0x4ffff, lh_, ds_);
    ds_.ConnectionStatusChangedListenerAdd(this);
    _cm = new ConnectionManager(ds_);
  }

  /**
   * Field initializers run before the constructor body, so the sender thread exists before any
   * send. Being single-threaded, it runs queued sends one at a time in submission order.
   */
  private ExecutorService _thPoolSender = Executors.newSingleThreadExecutor();
  private WaitSemaphore _mreSender = new WaitSemaphore();

  private Object _lckSender = new Object();

  /**
   * Runs one send on the sender thread, writes the data source's result into the shared RefType
   * and then releases the semaphore the caller is waiting on.
   */
  public class DataSend implements Runnable {
    byte[] _data;
    RefType<SendDataResult> _res;
    WaitSemaphore _mre;

    public DataSend(byte[] val, RefType<SendDataResult> returnval, WaitSemaphore mre) {
      _mre = mre;
      _data = val;
      _res = returnval;
    }

    @Override
    public void run() {
      _res.V = DataSourceGet().SendData(_data);
      _mre.Release();
    }
  }

  // Sends the data on the sender thread and waits up to one second for the result
  public SendDataResult SendMessageOnSeparateThread(ComTax5MessageBase msg) {
    // Starts as MESSAGE_FAILED, so if the one-second wait ends before the worker writes a result,
    // that is what the caller gets.
    RefType<SendDataResult> res = new RefType<SendDataResult>(SendDataResult.MESSAGE_FAILED);
    // The lock allows one caller at a time to replace _mreSender, queue its send and wait, so one
    // caller's wait cannot be released by another caller's send.
    synchronized (_lckSender) {
      // A new semaphore for each call keeps a release from an earlier send that timed out from
      // waking this wait.
      _mreSender = new WaitSemaphore();
      _mreSender.Reset();
      _thPoolSender.execute(new DataSend(msg.ArrayGet(), res, _mreSender));
      _mreSender.WaitToAcquire(1000);
    }
    // Reports the message and its outcome outside the lock, so listeners of this call do not hold
    // up the next sender.
    Ct5MessageRaise(msg, res.V);

    return res.V;
  }

  /**
   * Returns false for every IPC2 command, including Ack and NotAvailable, which are accepted
   * without action. It returns true for any other code. Each typed case wraps the received
   * parameters and array in a message with an empty body of the matching class.
   */
  @Override
  public boolean OnCt5MessageReceived(ComTax5MessageBase msg) {
    short lcmd = msg.Header_CommandGet();
    switch (lcmd) {
    // Ack Messages
    case IPC2Cmd_NotAvailable:
    case IPC2Cmd_Ack:
      break;
    case IPC2Cmd_Login: {
      ComTax5Message<ComTax5Body_Login> mLogin = new ComTax5Message<ComTax5Body_Login>(msg.ParametersGet(),
          msg.ArrayGet(), new ComTax5Body_Login());
      for (IIPC2ServiceListener l : _ipcList) {
        try {
          // Each listener call is wrapped on its own, so one throwing listener is logged at level
          // 6 and the rest still run.
          l.OnLoginReceived(SenderGet(), mLogin);
        } catch (Exception e) {
          Log(6, "Error handling OnLoginReceived + " + e.getMessage());
        }
      }
    }
      break;
    case IPC2Cmd_LoginAnswer: {
      ComTax5Message<ComTax5Body_LoginAnswer> mLoginAnswer = new ComTax5Message<ComTax5Body_LoginAnswer>(
          msg.ParametersGet(), msg.ArrayGet(), new ComTax5Body_LoginAnswer());
      for (IIPC2ServiceListener l : _ipcList) {
        try {
          l.OnLoginAnswerReceived(SenderGet(), mLoginAnswer);
        } catch (Exception e) {
          Log(6, "Error handling OnLoginAnswerReceived + " + e.getMessage());
        }
      }
    }
      break;
    case IPC2Cmd_MutexCommand: {
      ComTax5Message<ComTax5Body_MutexCommand> mMutex = new ComTax5Message<ComTax5Body_MutexCommand>(
          msg.ParametersGet(), msg.ArrayGet(), new ComTax5Body_MutexCommand());
      for (IIPC2ServiceListener l : _ipcList) {
        try {
          l.OnMutexCommandReceived(SenderGet(), mMutex);
        } catch (Exception e) {
          Log(6, "Error handling OnMutexCommandReceived + " + e.getMessage());
        }
      }
    }
      break;
    case IPC2Cmd_EventCommand: {
      ComTax5Message<ComTax5Body_EventCommand> mEvent = new ComTax5Message<ComTax5Body_EventCommand>(
          msg.ParametersGet(), msg.ArrayGet(), new ComTax5Body_EventCommand());
      for (IIPC2ServiceListener l : _ipcList) {
        try {
          l.OnEventCommandReceived(SenderGet(), mEvent);
        } catch (Exception e) {
          Log(6, "Error handling OnEventCommandReceived + " + e.getMessage());
        }
      }
    }
      break;
    case IPC2Cmd_MemoryMapCommand: {
      ComTax5Message<ComTax5Body_MemoryMapCommand> mMemMap = new ComTax5Message<ComTax5Body_MemoryMapCommand>(
          msg.ParametersGet(), msg.ArrayGet(), new ComTax5Body_MemoryMapCommand());
      for (IIPC2ServiceListener l : _ipcList) {
        try {
          l.OnMemoryMapCommandReceived(SenderGet(), mMemMap);
        } catch (Exception e) {
          Log(6, "Error handling OnMemoryMapCommandReceived + " + e.getMessage());
        }
      }
    }
      break;
    default: {
      // Other messages are not handled here
      return true;
    }
    }
    return false;
  }

  public SendDataResult SendLogin(String processName) {
    // Login and LoginAnswer go out through the base SendMessage on the caller's thread rather than
    // the sender thread.
    ComTax5Message<ComTax5Body_Login> msg = new ComTax5Message<ComTax5Body_Login>(new ComTax5Body_Login(processName),
        _ct5p.NewMsgId(), false);

    return SendMessage(msg);
  }

  public SendDataResult SendLoginAnswer(boolean allowed) {
    ComTax5Message<ComTax5Body_LoginAnswer> msg = new ComTax5Message<ComTax5Body_LoginAnswer>(
        new ComTax5Body_LoginAnswer(allowed), _ct5p.NewMsgId(), false);

    return SendMessage(msg);
  }

  public SendDataResult SendMutexCommand(String processName, String mutexName, int mutexHandler,
      int windowsMillisTimeout, short mutexCommand, byte[] data) {
    // This is the only command built with true as the third message argument; event and memory-map
    // commands pass false.
    ComTax5Message<ComTax5Body_MutexCommand> msg = new ComTax5Message<ComTax5Body_MutexCommand>(
        new ComTax5Body_MutexCommand(processName, mutexName, mutexHandler, windowsMillisTimeout, mutexCommand, data),
        _ct5p.NewMsgId(), true);

    // Blocks the caller up to one second, plus any time spent waiting for the sender lock.
    return SendMessageOnSeparateThread(msg);
  }

  public SendDataResult SendEventCommand(String processName, String eventName, int eventHandler,
      int windowsMillisTimeout, short eventCommand, byte[] data) {
    ComTax5Message<ComTax5Body_EventCommand> msg = new ComTax5Message<ComTax5Body_EventCommand>(
        new ComTax5Body_EventCommand(processName, eventName, eventHandler, windowsMillisTimeout, eventCommand, data),
        _ct5p.NewMsgId(), false);

    return SendMessageOnSeparateThread(msg);
  }

  public SendDataResult SendMemoryMapCommand(String processName, String memMapName, int memHandler,
      int windowsMillisTimeout, short memCommand, int size, byte[] data) {
    ComTax5Message<ComTax5Body_MemoryMapCommand> msg = new ComTax5Message<ComTax5Body_MemoryMapCommand>(
        new ComTax5Body_MemoryMapCommand(processName, memMapName, memHandler, windowsMillisTimeout, memCommand, size,
            data),
        _ct5p.NewMsgId(), false);

    // Like the other interprocess commands, the result depends on the sender thread finishing
    // within the one-second wait.
    return SendMessageOnSeparateThread(msg);
  }

  /**
   * Callbacks run on the thread that calls OnCt5MessageReceived, with SenderGet() as sender. An
   * exception thrown by a callback is caught and logged rather than passed back to the receive
   * path.
   */
  public interface IIPC2ServiceListener {
    // Login
    void OnLoginReceived(Object sender, ComTax5Message<ComTax5Body_Login> msg);

    // LoginAnswer
    void OnLoginAnswerReceived(Object sender, ComTax5Message<ComTax5Body_LoginAnswer> msg);

    // MutexCommand
    void OnMutexCommandReceived(Object sender, ComTax5Message<ComTax5Body_MutexCommand> msg);

    // EventCommand
    void OnEventCommandReceived(Object sender, ComTax5Message<ComTax5Body_EventCommand> msg);

    // MemoryMapCommand
    void OnMemoryMapCommandReceived(Object sender, ComTax5Message<ComTax5Body_MemoryMapCommand> msg);
  }
}
