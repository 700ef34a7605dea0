/*
 * Stores a variable-length byte payload in a named shared file mapping, laid out as a 4-byte
 * length followed by the data. Init takes the named mutex, creates or opens the mapping,
 * zero-fills it when new and releases the mutex. The guarded read and write methods hold the same
 * mutex around each access, and writes pulse the named event. Strings take the same path as
 * US-ASCII bytes.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefArray;
import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.RefString;

import java.nio.charset.StandardCharsets;

import unnamed.DimensionType;

class SharedBuffer extends SharedVariable
{
    private int dataPointer; // Pointer to data in memory (for read/write)

    public boolean ReadBufferMutex(RefArray data)
    {
        data.V = null;
        boolean result = false;
        // Without a mapping or the mutex, data.V stays null and the result is false.
        if(CheckValidHandle() && _nm.Wait())
        {
            result = ReadBuffer(data);

            _nm.ReleaseOwnership();
        }

        return result;
    }

    public boolean ReadBufferMutexString(RefString data)
    {
        RefArray asciiData = new RefArray();
        boolean result = ReadBufferMutex(asciiData);
        if(result)
        {
            data.V = new String(asciiData.V, StandardCharsets.US_ASCII);
        }

        return result;
    }

    public boolean WriteBufferMutex(byte[] data)
    {
        boolean result = false;
        // The event is pulsed whenever the mutex was taken, whether or not the write succeeded,
        // unlike the scalar writes in SharedVariable, which pulse only on change.
        if(CanWrite() && CheckValidHandle() && _nm.Wait())
        {
            result = WriteBuffer(data);
            OwnershipRelease(true);
        }

        return result;
    }

    public boolean WriteBufferMutex(String data)
    {
        // Characters outside US-ASCII are encoded as '?'; a null string throws
        // NullPointerException.
        return WriteBufferMutex(data.getBytes(StandardCharsets.US_ASCII));
    }

    public SharedBuffer(String name, int size, boolean enableListener)
    {
        // Example: size 10 gives a 14-byte mapping, so payloads of up to 10 bytes fit.
        Init(name, size + 4, enableListener, true); // 4 extra bytes store the size of the buffer
    }

    public SharedBuffer(String name, int size, boolean enableListener, boolean canWrite)
    {
        Init(name, size + 4, enableListener, canWrite);
    }

    @Override
    public void Init(String name, int size, boolean enableListener, boolean canWrite)
    {
        // Overrides SharedVariable.Init without its 1/2/4/8 size check; size here already includes
        // the 4-byte length prefix.
        _canWrite = canWrite;

        _size = size; // Including 4 bytes for the size info

        RefBoolean alreadyExists = new RefBoolean(false);

        Name = name;

        StringBuilder bld = new StringBuilder();

        // Create mutex for File Mapping creation / destruction, needed for read / write also!
        _nm = new NamedMutex(DimensionType.BuildName(Name, "_MUTEX", bld));
        // If the mutex cannot be taken nothing is created: fm stays -1 and fmvw 0, so
        // CheckValidHandle is false and every guarded read or write returns false.
        if(_nm.Wait())
        {
            Exception failure = null;
            try
            {
                fm = IPC2Wrapper.FileMappingCreate(Name, size, alreadyExists);
                _alreadyExisted = alreadyExists.V;
                if (fm == -1)
                {
                    throw new Exception("Failed creating File Mapping");
                }

                fmvw = IPC2Wrapper.FileMappingViewCreate(fm);
                if (fmvw == 0)
                {
                    throw new Exception("Failed creating File Mapping View");
                }

                dataPointer = fmvw + 4; // Pointer to data in memory (for read/write)
                // A new mapping is zero-filled, so its length prefix reads 0 and a first read
                // yields an empty array.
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
                // Released before any failure is rethrown, so a failed Init does not leave the
                // mutex held.
                _nm.ReleaseOwnership();
            }

            if (failure != null)
            {
                throw sneakyThrow(failure);
            }
        }

        if (enableListener || canWrite)
        {
            // Writers need the event to pulse it, and listeners need it to be signalled.
            _ne = new NamedEvent(DimensionType.BuildName(Name, "_EVENT", new StringBuilder()), enableListener);
        }

        if (enableListener)
        {
            _evList = new EventListener(this);
            _ne.EventSignaledListenerAdd(_evList);
        }
    }

    private boolean ReadBuffer(RefArray data)
    {
        data.V = null;
        try
        {
            // The first 4 bytes of the buffer are the Size
            byte[] bytes = new byte[Size()];
            if(IPC2Wrapper.ReadFileMap(fmvw, bytes))
            {
                // Example: a prefix of 3 copies bytes 4 to 6. A prefix larger than Size() minus 4
                // makes the copy throw, which is printed and gives false.
                int dataSize = SerializeData.IntDeSer(bytes, 0);
                data.V = new byte[dataSize];
                System.arraycopy(bytes, 4, data.V, 0, dataSize);
                return true;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    private boolean WriteBuffer(byte[] value)
    {
        // Example: with Size() 14, an 11-byte value needs 15 bytes and is rejected.
        if (!CanWrite() || ((value.length + 4) > Size()))
        {
            return false;
        }

        try
        {
            byte[] bytes = new byte[value.length + 4];
            SerializeData.IntSer(value.length, bytes, 0);
            System.arraycopy(value, 0, bytes, 4, value.length);
            return IPC2Wrapper.WriteFileMap(fmvw, bytes);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
