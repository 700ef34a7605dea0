/*
 * Keeps a 1, 2, 4 or 8 byte value in a named shared file mapping that several processes can open
 * by the same name. Init takes a mutex derived from the name, creates or opens the mapping and its
 * view, zero-fills a new mapping and releases the mutex; it also opens a named event for writers
 * and listeners. The plain Read and Write methods use the view without locking, while the Mutex
 * variants wrap them in Wait and ReleaseOwnership on that same mutex. Writes compare against the
 * stored value first and pulse the event only on an actual change, which EventListener turns into
 * OnValueUpdated calls.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import android.util.Log;

import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.RefByte;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.RefLong;
import com.gardaria.protocols.Utils.RefShort;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DimensionType;
import unnamed.Report;

abstract class SharedVariable implements IDisposable
{
    public interface ISharedVariableValueUpdatedListener
    {
        public void OnValueUpdated(SharedVariable sender);
    }

    /**
     * Inner class: it reads the enclosing instance's _valueUpdated and Name, and passes the
     * SharedVariable given to its constructor as the sender.
     */
    public class EventListener implements NamedEvent.INamedEventSignaledListener
    {
        SharedVariable _sv;

        public EventListener(SharedVariable sv)
        {
            _sv = sv;
        }

        @Override
        public void OnEventSignaled(NamedEvent sender)
        {
            // The copy-on-write list is iterated over a snapshot, so listeners may add or remove
            // themselves during notification. An exception from one listener is logged and the
            // rest still run.
            for(ISharedVariableValueUpdatedListener l:_valueUpdated)
            {
                try
                {
                    l.OnValueUpdated(_sv);
                }
                catch(Exception ex)
                {
                    Log.e("SHARED VARIABLE", "Error handling OnValueUpdated " + Name);
                    ex.printStackTrace();
                }
            }
        }
    }

    protected String Name;
    /**
     * Bytes in the mapping; for SharedBuffer this includes its 4-byte length prefix.
     */
    protected int _size;
    /**
     * Whether the mapping already existed when Init created or opened it; true means Init did not
     * zero-fill it.
     */
    protected boolean _alreadyExisted;
    protected boolean _canWrite;

    /**
     * Subscribers to OnValueUpdated; they are only notified when Init was called with
     * enableListener.
     */
    protected List<ISharedVariableValueUpdatedListener> _valueUpdated;
    /**
     * Registered with _ne only when listening is enabled.
     */
    EventListener _evList;

    NamedMutex _nm;
    NamedEvent _ne;

    int fm;
    int fmvw; // For read/write operations

    public SharedVariable()
    {
        // A copy-on-write list, so registering listeners needs no lock against a running
        // notification.
        _valueUpdated = new CopyOnWriteArrayList<>();

        // fm -1 and fmvw 0 mean there is no mapping until Init succeeds; CheckValidHandle tests
        // exactly these values.
        fm = -1;
        fmvw = 0;
    }

    public boolean AlreadyExisted()
    {
        return _alreadyExisted;
    }

    public boolean CanWrite()
    {
        return _canWrite;
    }

    public boolean CheckValidHandle()
    {
        // Both the mapping and its view must exist; Init leaves fm at -1 or fmvw at 0 when it
        // fails or stops early.
        return (this.fmvw != 0) && (this.fm != -1);
    }

    @Override
    public void Dispose()
    {
        try
        {
            // Each release step has its own try, so a failed unmap still lets the handle, the
            // mutex and the event be closed.
            IPC2Wrapper.FileMappingViewUnmap(fmvw);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            IPC2Wrapper.CloseHandle(fm);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        _nm.Dispose();
        // _ne exists only for writable or listening instances.
        if (_ne != null)
        {
            _ne.Dispose();
        }
    }

    public void EventSignaledListenerAdd(ISharedVariableValueUpdatedListener listener)
    {
        _valueUpdated.add(listener);
    }

    public void EventSignaledListenerRemove(ISharedVariableValueUpdatedListener listener)
    {
        _valueUpdated.remove(listener);
    }

    /**
     * Create or open the named shared memory holding the variable
     * @param name
     * @param size
     * @param enableListener
     * @param canWrite
     */
    public void Init(String name, int size, boolean enableListener, boolean canWrite)
    {
        // Example: size 3 is reported and Init returns with nothing opened. fm stays -1 and
        // _canWrite stays false, so every Mutex read or write returns false.
        if(!((size == 2) || (size == 4) || (size == 8) || (size == 1)))
        {
            Report.Error("Size must be 1,2,4 or 8 byte");
            return;
        }

        _canWrite = canWrite;
        _size = size;

        RefBoolean alreadyExists = new RefBoolean(false);

        Name = name;

        StringBuilder bld =new StringBuilder();

        // Create mutex for File Mapping creation / destruction, needed for read / write also!
        _nm = new NamedMutex(DimensionType.BuildName(Name, "_MUTEX", bld));
        // The mutex serialises creation with other processes opening the same name, so only a
        // creator that finds no existing mapping zero-fills it. If Wait fails, nothing is opened.
        if(_nm.Wait())
        {
            Exception failure = null;
            try
            {
                fm = IPC2Wrapper.FileMappingCreate(Name, size, alreadyExists);
                _alreadyExisted = alreadyExists.V;
                if(fm == -1)
                {
                    throw new Exception("Faled creating File Mapping");
                }

                fmvw = IPC2Wrapper.FileMappingViewCreate(fm);
                if(fmvw == 0)
                {
                    throw new Exception("Faled creating File Mapping View");
                }

                if(!alreadyExists.V)
                {
                    byte[] noData = new byte[size];
                    IPC2Wrapper.WriteFileMap(fmvw, noData);
                }
            }
            catch (Exception ex)
            {
                failure = ex;
            }
            finally
            {
                // Released before a failure is rethrown unchecked through sneakyThrow, so a failed
                // Init does not leave the mutex held.
                _nm.ReleaseOwnership();
            }

            if (failure != null)
            {
                throw sneakyThrow(failure);
            }
        }

        // Writers need the event to pulse it, and listeners need it to be signalled; read-only,
        // non-listening instances leave _ne null.
        if (_canWrite || enableListener)
        {
            _ne = new NamedEvent(DimensionType.BuildName(Name, "_EVENT", new StringBuilder()), enableListener);
        }

        if (enableListener)
        {
            _evList = new EventListener(this);
            _ne.EventSignaledListenerAdd(_evList);
        }
    }

    public String NameGet()
    {
        return this.Name;
    }

    /**
     * The mutex is released before the pulse, so it is already free when listeners are signalled.
     * This method always returns true.
     */
    public boolean OwnershipRelease(boolean signalEvent)
    {
        _nm.ReleaseOwnership();
        if(signalEvent && (_ne != null))
        {
            _ne.Pulse();
        }

        return true;
    }

    /**
     * Takes the mutex for up to timeoutMS; pair it with OwnershipRelease, for example around
     * several plain Read or Write calls.
     */
    public boolean OwnershipRequest(int timeoutMS)
    {
        return _nm.Wait(timeoutMS);
    }

    /**
     * Takes no lock: ReadByteMutex adds the lock, or a caller can hold it through
     * OwnershipRequest.
     */
    public boolean ReadByte( RefByte value)
    {
        // Zeroed first, so a size mismatch or a failure leaves 0.
        value.V = 0;

        if(Size() != 1)
        {
            return false;
        }

        boolean result = false;
        try
        {
            byte[] b = new byte[1];
            result = IPC2Wrapper.ReadFileMap(fmvw, b);
            value.V = b[0];
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    public boolean ReadByteMutex( RefByte value)
    {
        value.V = 0;

        // CheckValidHandle is tested first, so after a failed Init this returns false without
        // touching the mutex.
        if(CheckValidHandle() && _nm.Wait())
        {
            boolean result = ReadByte(value);
            _nm.ReleaseOwnership();

            return result;
        }

        return false;
    }

    public boolean ReadInt16( RefShort value)
    {
        value.V = 0;

        if(Size() != 2)
        {
            return false;
        }

        boolean result = false;
        try
        {
            byte[] b = new byte[2];
            result = IPC2Wrapper.ReadFileMap(fmvw, b);
            // Decoded with SerializeData.ShortDeSer, which matches the ShortSer call that
            // WriteInt16 uses.
            value.V = SerializeData.ShortDeSer(b, 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    public boolean ReadInt16Mutex(RefShort value)
    {
        value.V = 0;

        if(CheckValidHandle() && _nm.Wait())
        {
            boolean result = ReadInt16(value);
            _nm.ReleaseOwnership();

            return result;
        }

        return false;
    }

    public boolean ReadInt32( RefInt value)
    {
        value.V = 0;

        if(Size() != 4)
        {
            return false;
        }

        boolean result = false;
        try
        {
            byte[] b = new byte[4];
            result = IPC2Wrapper.ReadFileMap(fmvw, b);
            // IntDeSer is the same decoder SharedBuffer uses for its length prefix.
            value.V = SerializeData.IntDeSer(b, 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    public boolean ReadInt32Mutex( RefInt value)
    {
        value.V = 0;

        if(CheckValidHandle() && _nm.Wait())
        {
            boolean result = ReadInt32(value);
            _nm.ReleaseOwnership();

            return result;
        }

        return false;
    }

    public boolean ReadInt64( RefLong value)
    {
        value.V = 0;

        if(Size() != 8)
        {
            return false;
        }

        boolean result = false;
        try
        {
            byte[] b = new byte[8];
            result = IPC2Wrapper.ReadFileMap(fmvw, b);
            // Eight bytes are decoded through LongDeSer; the date methods of Shared_64Bit convert
            // this raw value.
            value.V = SerializeData.LongDeSer(b, 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            result = false;
        }

        return result;
    }

    public boolean ReadInt64Mutex(RefLong value)
    {
        value.V = 0;

        if(CheckValidHandle() && _nm.Wait())
        {
            boolean result = ReadInt64(value);
            _nm.ReleaseOwnership();

            return result;
        }

        return false;
    }

    public int Size()
    {
        return _size;
    }

    // Returns true only when the value changed and was written
    public boolean WriteByte(byte value, RefBoolean changed)
    {
        // Read-compare-write. Example: with 5 stored, a value of 5 gives changed false and result
        // false. A value of 7 is written, changed is true and the result is what WriteFileMap
        // returns. A failed read or any exception reports changed false.
        if(!CanWrite() || (Size() != 1))
        {
            changed.V = false;
            return false;
        }

        try
        {
            byte[] b = new byte[1];
            changed.V = false;
            boolean result = IPC2Wrapper.ReadFileMap(fmvw, b);
            if(result)
            {
                // Any difference counts as a change, including one left by another process since
                // this instance last wrote.
                changed.V = (b[0] != value);
                if(changed.V)
                {
                    b[0] = value;
                    return IPC2Wrapper.WriteFileMap(fmvw, b);
                }
            }
            else
            {
                return false;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        changed.V = false;
        return false;
    }

    public boolean WriteByteMutex(byte value)
    {
        // Checked before locking, so read-only instances never wait on the mutex.
        if(!CanWrite())
        {
            return false;
        }

        if(CheckValidHandle() && _nm.Wait())
        {
            RefBoolean changed = new RefBoolean(false);
            boolean result = WriteByte(value, changed);
            // The event is pulsed only when the value changed, so writing an equal value wakes no
            // listener. Because WriteByte returns false for an equal value, this method does too.
            OwnershipRelease(changed.V);

            return result;
        }

        return false;
    }

    public boolean WriteInt16(short value, RefBoolean changed)
    {
        if (!CanWrite() || (Size() != 2))
        {
            changed.V = false;
            return false;
        }

        try
        {
            byte[] b = new byte[2];
            changed.V = false; // Set as false if operation fails
            boolean result = IPC2Wrapper.ReadFileMap(fmvw, b);
            if(result)
            {
                changed.V = (SerializeData.ShortDeSer(b, 0) != value);
                if(changed.V)
                {
                    SerializeData.ShortSer(value, b, 0);
                    return IPC2Wrapper.WriteFileMap(fmvw, b);
                }
            }
            else
            {
                return false;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        changed.V = false;
        return false;
    }

    public boolean WriteInt16Mutex(short value)
    {
        if(!CanWrite())
        {
            return false;
        }

        if(CheckValidHandle() && _nm.Wait())
        {
            RefBoolean changed = new RefBoolean(false);
            boolean result = WriteInt16(value, changed);
            OwnershipRelease(changed.V);

            return result;
        }

        return false;
    }

    public boolean WriteInt32(int value, RefBoolean changed)
    {
        if (!CanWrite() || (Size() != 4))
        {
            changed.V = false;
            return false;
        }

        try
        {
            byte[] b = new byte[4];
            changed.V = false;
            boolean result = IPC2Wrapper.ReadFileMap(fmvw, b);
            if(result)
            {
                changed.V = (SerializeData.IntDeSer(b, 0) != value);
                if(changed.V)
                {
                    SerializeData.IntSer(value, b, 0);
                    return IPC2Wrapper.WriteFileMap(fmvw, b);
                }
            }
            else
            {
                return false;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        changed.V = false;
        return false;
    }

    public boolean WriteInt32Mutex(int value)
    {
        if(!CanWrite())
        {
            return false;
        }

        if(CheckValidHandle() && _nm.Wait())
        {
            RefBoolean changed = new RefBoolean(false);
            boolean result = WriteInt32(value, changed);
            OwnershipRelease(changed.V);

            return result;
        }

        return false;
    }

    public boolean WriteInt64(long value, RefBoolean changed)
    {
        // Same pattern as WriteByte, over eight bytes through LongDeSer and LongSer.
        if ((Size() != 8) || !CanWrite())
        {
            changed.V = false;
            return false;
        }

        try
        {
            byte[] b = new byte[8];
            changed.V = false;
            boolean result = IPC2Wrapper.ReadFileMap(fmvw, b);
            if(result)
            {
                changed.V = (SerializeData.LongDeSer(b, 0) != value);
                if (changed.V)
                {
                    SerializeData.LongSer(value, b, 0);
                    return IPC2Wrapper.WriteFileMap(fmvw, b);
                }
            }
            else
            {
                return false;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        changed.V = false;
        return false;
    }

    /**
     * Blocks with the Wait overload that passes Integer.MAX_VALUE; pair it with OwnershipRelease.
     */
    public boolean OwnershipRequest()
    {
        return _nm.Wait();
    }

    public boolean WriteInt64Mutex(long value)
    {
        if(!CanWrite())
        {
            return false;
        }

        if(CheckValidHandle() && _nm.Wait())
        {
            RefBoolean changed = new RefBoolean(false);
            boolean result = WriteInt64(value, changed);
            OwnershipRelease(changed.V);

            return result;
        }

        return false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, so the compiler needs no throws
        // clause, while the erased cast rethrows the original checked exception. The caller's
        // throw only marks that path as ending.
        throw (T) thrown;
    }
}
