/*
 * Client-side named mutexes, events and memory maps, where each object lives in a peer reached
 * over a loopback TCP socket and is driven by commands sent through IPC2Manager. InterProcessInit
 * builds the data source, manager and listener and must run before any other call. The create,
 * signal, read, write and wait calls return a failure value (false, 0 or -1) when the client is
 * missing or the channel is closed. A create call registers a record by name, sends a Create
 * command and blocks up to one second for the listener to report the result, after which the
 * record is also indexed by the handle the peer assigned. Later calls address objects by that
 * handle, and waits block on the record's semaphore until the listener stores the matching reply
 * and releases it.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import android.util.Log;

import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.WaitSemaphore;

import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.MultiTypeFactory;

import static com.gardaria.protocols.ComTax5.IPC2.IPC2Manager.ComTax5Body_EventCommand.*;
import static com.gardaria.protocols.ComTax5.IPC2.IPC2Manager.ComTax5Body_MemoryMapCommand.*;
import static com.gardaria.protocols.ComTax5.IPC2.IPC2Manager.ComTax5Body_MutexCommand.*;

class IPC2Wrapper {
    /**
     * Manager that sends the commands and raises the typed callbacks; null until InterProcessInit
     * runs, and the guards below check it before use.
     */
    static IPC2Manager _cli;

    private static ILoggerHandler _log;

    private static SocketDataSource<Socket> _ds;

    /**
     * Released only by OnLoginAnswerReceived; InterProcessWaitConnection blocks on it until the
     * login answer arrives.
     */
    private static WaitSemaphore _mreInit;
    private static IPCWrapperListener _list;
    /**
     * Records by handle, filled only by CreationOk once the peer assigns an ID; CmdReceived and
     * every handle-based call look records up here.
     */
    private static Map<Integer, MreIpc> _mreId;
    /**
     * Records by name, filled by the create calls before their command is sent so CreationOk and
     * CreationFail can find the pending record; a name found here counts as already existing
     * without asking the peer.
     */
    private static Map<String, MreIpc> _mreName;
    private static String _processName;
    private static IPCWrapperListener _ipcListener;
    /**
     * MreIpc and IPCWrapperListener are inner classes, so creating them from static methods needs
     * this enclosing instance.
     */
    private static IPC2Wrapper _instance;

    public static final int INVALID_HANDLE_VALUE = -1;

    /**
     * Per-object state. Mre works as a one-shot reply signal: a caller resets it, sends a command
     * and waits, while the listener stores the reply in lastCmd, copies its handle into ID and
     * releases it.
     */
    public class MreIpc {
        public int ID;
        public IPC2Wrapper.IPCTypeEnum IpcType;
        public String Name;
        public WaitSemaphore Mre;
        public IPC2Manager.ComTax5Body_InterprocessCommand lastCmd;
    }

    public IPC2Wrapper() {

    }

    private IPCWrapperListener CreateListener() {
        return new IPCWrapperListener();
    }

    public enum IPCTypeEnum {
        Unknown, Mutex, Event, MeMap
    }

    private MreIpc CreateMreIPC(IPCTypeEnum ipcTypeEnum, String name) {
        MreIpc tmp = new MreIpc();
        tmp.IpcType = ipcTypeEnum;
        tmp.Mre = new WaitSemaphore();
        tmp.Name = name;
        return tmp;
    }

    /**
     * Receives the manager's and data source's callbacks. Creation results are routed by name and
     * later results by handle; AlreadyExists is handled exactly like Ok, and command values not
     * listed in a switch are ignored.
     */
    public class IPCWrapperListener implements IPC2Manager.IIPC2ServiceListener, IProtocolConnectionStatusHandler {


        private IPCWrapperListener() {
        }

        @Override
        public void OnMemoryMapCommandReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_MemoryMapCommand> message) {
            switch (message.BodyGet().InterprocessCommandGet()) {

                case MemoryMapCommand_CreationResultAlreadyExists:
                case MemoryMapCommand_CreationResultOk:
                    CreationOk(message.BodyGet());
                    break;
                case MemoryMapCommand_CreationResultFail:
                    CreationFail(message.BodyGet());
                    break;
                case MemoryMapCommand_ReadResult:
                    CmdReceived(message.BodyGet());
                    break;
            }
        }

        @Override
        public void OnMutexCommandReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_MutexCommand> message) {
            Log.d("IPC", "MUTEX " + message.BodyGet().NameGet() + "|" + message.BodyGet().HandlerGet() + " CMD: " + message.BodyGet().InterprocessCommandGet());
            switch (message.BodyGet().InterprocessCommandGet()) {
                case MutexCommand_CreationResultAlreadyExists:
                case MutexCommand_CreationResultOk:
                    message.ArrayGet().clone();
                    CreationOk(message.BodyGet());
                    break;

                case MutexCommand_WaitTimeOut:
                case MutexCommand_OwnershipGiven:
                    CmdReceived(message.BodyGet());
                    break;
                case MutexCommand_CreationResultFail:
                    CreationFail(message.BodyGet());
                    break;
            }
        }

        @Override
        public void OnEventCommandReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_EventCommand> message) {
            Log.d("IPC", "EVENT " + message.BodyGet().NameGet() + "|" + message.BodyGet().HandlerGet() + " CMD: " + message.BodyGet().InterprocessCommandGet());
            switch (message.BodyGet().InterprocessCommandGet()) {
                case EventCommand_CreationResultAlreadyExists:
                case EventCommand_CreationResultOk:
                    CreationOk(message.BodyGet());
                    break;
                case EventCommand_Fired:
                    CmdReceived(message.BodyGet());
                    break;
                case EventCommand_CreationResultFail:
                    CreationFail(message.BodyGet());
                    break;
            }
        }

        @Override
        public void OnLoginAnswerReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_LoginAnswer> message) {
            Log(4, "cli logged in");
            _mreInit.Release();
        }

        @Override
        public void OnLoginReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_Login> message) {

        }

        @Override
        public void OnConnectionStatusChanged(Object source, boolean connected) {
            if (connected) {
                Log(4, "Socket CONNECTED");
            } else {
                Log(4, "Socket DISCONNECTED");
            }
        }


    }

    public static final int DEFAULTPORT = 9297;

    /**
     * Stores the failure reply and releases the waiter so a create call does not sit out its full
     * second; the record is never added to _mreId, and the create call then removes it by name.
     */
    private static void CreationFail(IPC2Manager.ComTax5Body_InterprocessCommand body) {
        MreIpc ipc = null;
        try {
            ipc = _mreName.get(body.NameGet());
        } catch (Exception ex) {

        }
        if (ipc != null) {
            ipc.ID = body.HandlerGet();
            ipc.lastCmd = body;
            ipc.Mre.Release();
        }
    }

    /**
     * Finds the pending record by name, takes the peer's handle as its ID and indexes it by that
     * handle; if another record already holds that ID, the first one stays in _mreId. Example: an
     * Ok reply for name A with handler 7 sets ID 7, maps 7 to the record and wakes MutexCreate,
     * which returns 7.
     */
    private static void CreationOk(IPC2Manager.ComTax5Body_InterprocessCommand body) {
        MreIpc ipc = null;
        try {
            ipc = _mreName.get(body.NameGet());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (ipc != null) {
            ipc.ID = body.HandlerGet();
            int id = ipc.ID;
            if (!_mreId.containsKey(id))
                _mreId.put(id, ipc);

            ipc.lastCmd = body;
            ipc.Mre.Release();
            Log.d("IPC", "Created: " + body.NameGet() + " ID: " + id);
        }
    }

    /**
     * Handles runtime replies (fired, ownership given, wait timeout, read result) by handle, so
     * only records registered by CreationOk are woken.
     */
    private static void CmdReceived(IPC2Manager.ComTax5Body_InterprocessCommand body) {

        MreIpc ipc = null;
        try {
            ipc = _mreId.get(body.HandlerGet());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (ipc != null) {
            ipc.ID = body.HandlerGet();
            ipc.lastCmd = body;

            ipc.Mre.Release();
        }
    }

    private static void Log(int level, String message) {
        Utilities.LogRaise(_log, level, "IPC", message, level == 6);
    }

    /**
     * Removes the record from both maps, sends the type's Destroy command when the channel is
     * open, then releases the record's semaphore so a thread still waiting on this handle wakes
     * up. For an unknown handle ipc stays null and the resulting exception makes the method return
     * false; with a closed channel the record is still dropped locally.
     */
    public static boolean CloseHandle(int handle) {
        try {
            MreIpc ipc = _mreId.get(handle);
            if (ipc != null) _mreId.remove(handle);
            try {
                _mreName.remove(ipc.Name);
            } catch (Exception ex) {
            }

            if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen()) {

                switch (ipc.IpcType) {
                    case Event:
                        _cli.SendEventCommand(_processName, ipc.Name, ipc.ID, -1, EventCommand_Destroy, new byte[]{});
                        break;
                    case MeMap:
                        _cli.SendMemoryMapCommand(_processName, ipc.Name, ipc.ID, -1, MemoryMapCommand_Destroy, 0, new byte[]{});
                        break;
                    case Mutex:
                        _cli.SendMutexCommand(_processName, ipc.Name, ipc.ID, -1, MutexCommand_Destroy, new byte[]{});
                        break;
                }
            }
            ipc.Mre.Release();

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Disables the manager's connection handling, then stops the data source; does nothing before
     * the first InterProcessInit.
     */
    public static void InterProcessDispose() {
        if (_cli != null) {
            _cli.ConnManagerEnableSet(false);
            _ds.ProtocolStop(true);
        }
    }

    /**
     * Returns the peer's handle, or 0 on failure (channel closed, no reply within 1000 ms, or a
     * failure reply). A name already in _mreName returns its cached ID with alreadyExists set and
     * no message sent; initialOwner is not sent.
     */
    public static int MutexCreate(boolean initialOwner, String name, RefBoolean alreadyExists) {

        alreadyExists.V = false;

        if ((_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen())) {
            if (_mreName.containsKey(name)) {
                alreadyExists.V = true;
                return _mreName.get(name).ID;
            } else {
                MreIpc mreIpc = _instance.CreateMreIPC(IPCTypeEnum.Mutex, name);
                // Registered before sending so the reply handler, which looks up by name, finds
                // this record.
                _mreName.put(name, mreIpc);
                // Clears any earlier release so the wait below only counts the reply to this
                // Create.
                mreIpc.Mre.Reset();
                _cli.SendMutexCommand(_processName, name, 0, -1, MutexCommand_Create, new byte[]{});
                if (mreIpc.Mre.WaitToAcquire(1000)) {

                    if (mreIpc.lastCmd != null && (mreIpc.lastCmd.InterprocessCommandGet() == MutexCommand_CreationResultAlreadyExists || mreIpc.lastCmd.InterprocessCommandGet() == MutexCommand_CreationResultOk)) {
                        // Example: an AlreadyExists reply with handler 7 returns 7 with
                        // alreadyExists true; an Ok reply with handler 7 returns 7 with false.
                        alreadyExists.V = mreIpc.lastCmd.InterprocessCommandGet() == MutexCommand_CreationResultAlreadyExists;
                        return mreIpc.ID;
                    } else {
                        // The record leaves both maps, so a later create with this name asks the
                        // peer again.
                        _mreName.remove(name);
                        return 0;
                    }

                } else {
                    _mreName.remove(name);
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Same request and wait sequence as MutexCreate using event commands; a null name returns 0
     * without sending anything, and manualReset and initialState are not sent.
     */
    public static int EventCreate(boolean manualReset, boolean initialState, String name, RefBoolean alreadyExists) {
        alreadyExists.V = false;
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen() && name != null) {
            if (_mreName.containsKey(name)) {
                alreadyExists.V = true;
                return _mreName.get(name).ID;
            } else {
                MreIpc mreIpc = _instance.CreateMreIPC(IPCTypeEnum.Event, name);
                _mreName.put(name, mreIpc);
                mreIpc.Mre.Reset();
                _cli.SendEventCommand(_processName, name, 0, -1, EventCommand_Create, new byte[]{});
                if (mreIpc.Mre.WaitToAcquire(1000)) {

                    if (mreIpc.lastCmd != null && mreIpc.lastCmd.InterprocessCommandGet() == EventCommand_CreationResultAlreadyExists || mreIpc.lastCmd.InterprocessCommandGet() == EventCommand_CreationResultOk) {
                        alreadyExists.V = mreIpc.lastCmd.InterprocessCommandGet() == EventCommand_CreationResultAlreadyExists;
                        return mreIpc.ID;
                    } else {
                        _mreName.remove(name);
                        return 0;
                    }

                } else {
                    _mreName.remove(name);
                    return 0;
                }
            }
        }
        return 0;
    }

    public static int EventOpen(int intPtr, String name) {
        return 0;
    }

    public static int EventOpen(String name) {
        return 0;
    }

    /**
     * Sends ReleaseOwnership without checking the channel and without waiting for a reply; true
     * means only that the handle is known and the send was attempted.
     */
    public static boolean MutexRelease(int intPtr) {

        if (_cli == null || !_mreId.containsKey(intPtr))
            return false;

        _cli.SendMutexCommand(_processName, "", intPtr, -1, MutexCommand_ReleaseOwnership, new byte[]{});

        return true;
    }

    /**
     * Fire-and-forget, like EventReset and EventPulse: true means the command was handed to the
     * manager, not that the peer acted on it.
     */
    public static boolean EventSet(int intPtr) {
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen() && _mreId.containsKey(intPtr)) {
            _cli.SendEventCommand(_processName, "", intPtr, -1, EventCommand_Set, new byte[]{});
            return true;
        }
        return false;
    }

    public static boolean EventReset(int intPtr) {
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen() && _mreId.containsKey(intPtr)) {
            _cli.SendEventCommand(_processName, "", intPtr, -1, EventCommand_Reset, new byte[]{});
            return true;
        }
        return false;
    }

    public static boolean EventPulse(int intPtr) {
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen() && _mreId.containsKey(intPtr)) {
            _cli.SendEventCommand(_processName, "", intPtr, -1, EventCommand_Pulse, new byte[]{});
            return true;
        }
        return false;
    }

    /**
     * Same sequence as MutexCreate with size sent in the Create command; the returned handle also
     * serves as the view handle, since FileMappingViewCreate returns its argument unchanged.
     */
    public static int FileMappingCreate(String name, int size, RefBoolean alreadyExists) {
        alreadyExists.V = false;
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen()) {
            if (_mreName.containsKey(name)) {
                alreadyExists.V = true;
                return _mreName.get(name).ID;
            } else {
                MreIpc mreIpc = _instance.CreateMreIPC(IPCTypeEnum.MeMap, name);
                _mreName.put(name, mreIpc);
                mreIpc.Mre.Reset();
                _cli.SendMemoryMapCommand(_processName, name, 0, -1, MemoryMapCommand_Create, size, new byte[]{});
                if (mreIpc.Mre.WaitToAcquire(1000)) {

                    if (mreIpc.lastCmd != null && mreIpc.lastCmd.InterprocessCommandGet() == MemoryMapCommand_CreationResultAlreadyExists || mreIpc.lastCmd.InterprocessCommandGet() == MemoryMapCommand_CreationResultOk) {
                        alreadyExists.V = mreIpc.lastCmd.InterprocessCommandGet() == MemoryMapCommand_CreationResultAlreadyExists;
                        return mreIpc.ID;
                    } else {
                        _mreName.remove(name);
                        return 0;
                    }

                } else {
                    _mreName.remove(name);
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Blocks with no practical bound until a reply releases the record, then copies the reply's
     * data to the start of src. Returns false if that data is null or longer than src, since
     * System.arraycopy then throws; shorter data leaves the rest of src untouched.
     */
    public static boolean ReadFileMap(int intPtr, byte[] src) {
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen() && _mreId.containsKey(intPtr)) {
            MreIpc ipc = _mreId.get(intPtr);
            ipc.Mre.Reset();
            _cli.SendMemoryMapCommand(_processName, "", intPtr, -1, MemoryMapCommand_Read, 0, new byte[]{});
            if (ipc.Mre.WaitToAcquire(Integer.MAX_VALUE)) {
                try {
                    System.arraycopy(ipc.lastCmd.DataGet(), 0, src, 0, ipc.lastCmd.DataGet().length);
                    return true;
                } catch (Exception ex) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sends the whole buffer with its length as the size; no reply is awaited, so true does not
     * confirm the write.
     */
    public static boolean WriteFileMap(int handle, byte[] buffer) {
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen() && _mreId.containsKey(handle)) {
            _cli.SendMemoryMapCommand(_processName, "", handle, -1, MemoryMapCommand_Write, buffer.length, buffer);
            return true;
        }
        return false;
    }

    public static int FileMappingViewUnmap(int intPtr1) {
        return 0;
    }

    public static int FileMappingViewCreate(int intPtr) {
        return intPtr;
    }

    /**
     * An empty name or null logger raises through MultiTypeFactory and returns. Calling it again
     * stops the previous connection and replaces both maps, dropping every handle created before.
     */
    public static void InterProcessInit(ILoggerHandler log, String processName) {

        if ((Utilities.StringIsNullOrEmpty(processName)) || (log == null)) {
            MultiTypeFactory.throwException("parameters can't be null or empty");
            return;
        }
        if (_mreInit == null) {
            _mreInit = new WaitSemaphore();
        }

        _instance = new IPC2Wrapper();
        _ipcListener = _instance.CreateListener();

        _log = log;
        _processName = processName;
        Log(4, "Initing process: " + processName);
        // Still sees the previous _cli and _ds, so on a repeated init the old connection is
        // stopped before those fields are replaced.
        InterProcessDispose();

        _ds = new SocketDataSource<Socket>(new SocketDataSource.ISocketCreator<Socket>() {
            @Override
            public Socket CreateSocket() {
                return new Socket();
            }
        }, "127.0.0.1", DEFAULTPORT);
        _ds.ConnectionStatusChangedListenerAdd(_ipcListener);

        _cli = new IPC2Manager(log, _ds, processName);

        Log(4, "Client Created");
        _cli.IIPCServiceListenerListenerAdd(_ipcListener);
        Log(4, "_cli events linked");
        // Synchronized because the create calls write these maps while the listener reads and
        // writes them from callbacks.
        _mreId = Collections.synchronizedMap(new HashMap<Integer, MreIpc>());
        Log(4, "_mreId created");
        _mreName = Collections.synchronizedMap(new HashMap<String, MreIpc>());
        Log(4, "_mreName created");
        // Reset before the connection is enabled, so a release left from an earlier connection is
        // discarded.
        _mreInit.Reset();
        _cli.ConnManagerEnableSet(true);

    }

    /**
     * Returns true at once if the channel is open; otherwise resets _mreInit and waits up to
     * timeout for the login answer. _ds is used unchecked, so InterProcessInit must have run.
     */
    public static boolean InterProcessWaitConnection(int timeout) {

        if (!_ds.ProtocolComChannelIsOpen()) {
            _mreInit.Reset();
            return _mreInit.WaitToAcquire(timeout);
        } else {
            return true;
        }
    }

    /**
     * Waits only on the record of handles[0] and sends nothing; it wakes when the listener passes
     * a runtime reply for that handle or CloseHandle releases it. A negative timeout waits with
     * Integer.MAX_VALUE. Returns 0 on release, 0x102 on timeout and -1 when the client, channel or
     * handle is missing; the reset first means a release before the call is not counted.
     */
    public static int WaitForMultipleObjects(int[] handles, int timeout) {
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen() && _mreId.containsKey(handles[0])) {
            MreIpc ipc = _mreId.get(handles[0]);
            ipc.Mre.Reset();
            if (ipc.Mre.WaitToAcquire(timeout < 0 ? Integer.MAX_VALUE : timeout)) {
                return 0;
            } else {
                return 0x102;
            }
        }

        return -1;
    }

    /**
     * Mutex wait: the timeout travels to the peer inside the Wait command, while the local wait
     * uses its own fixed bound. True only for a MutexCommand_OwnershipGiven reply; a WaitTimeOut
     * reply, a failed send or an unknown handle give false.
     */
    public static boolean WaitForSingleObject(int handle, int timeout) {
        if (_cli != null && _cli.DataSourceGet().ProtocolComChannelIsOpen() && _mreId.containsKey(handle)) {
            MreIpc ipc = _mreId.get(handle);
            ipc.Mre.Reset();
            if (_cli.SendMutexCommand(_processName, "", handle, timeout, MutexCommand_Wait, new byte[]{}) != SendDataResult.OK)
                return false;
            if (ipc.Mre.WaitToAcquire(0x07ffffff)) {
                if (ipc.lastCmd.InterprocessCommandGet() == MutexCommand_OwnershipGiven)
                    return true;
            }
        }

        return false;
    }
}
