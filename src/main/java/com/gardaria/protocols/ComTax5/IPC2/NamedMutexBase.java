/*
 * Wraps a named mutex handle obtained through IPC2Wrapper. Init creates or opens the mutex by name
 * and records whether it already existed. Wait blocks on the handle, ReleaseOwnership gives it
 * back, and Dispose releases and closes it. A handle of 0 means no mutex, and only
 * ReleaseOwnership checks for it.
 */
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.Utilities;

import unnamed.Report;

abstract class NamedMutexBase implements IDisposable
{
    private boolean _alreadyExists;
    protected int _handle;

    public boolean AlreadyExistsGet()
    {
        return _alreadyExists;
    }

    @Override
    public void Dispose()
    {
        IPC2Wrapper.MutexRelease(_handle);
        IPC2Wrapper.CloseHandle(_handle);
    }

    public int HandleGet()
    {
        return _handle;
    }

    public void Init(String mutexName)
    {
        // An empty or null name is reported and leaves _handle at 0, so ReleaseOwnership then
        // returns false.
        if(!Utilities.StringIsNullOrEmpty(mutexName))
        {
            RefBoolean exists = new RefBoolean(false);
            _handle = IPC2Wrapper.MutexCreate(false, mutexName, exists);
            _alreadyExists = exists.V;

            ReleaseOwnership();
        }
        else
        {
            Report.Error("Named Mutex name can't be empty or null!");
        }
    }

    public boolean ReleaseOwnership()
    {
        if(_handle == 0)
        {
            return false;
        }

        return IPC2Wrapper.MutexRelease(_handle);
    }

    // This always wait infinitely
    public boolean Wait()
    {
        return IPC2Wrapper.WaitForSingleObject(_handle, Integer.MAX_VALUE);
    }

    public boolean Wait(int timeoutMS)
    {
        return IPC2Wrapper.WaitForSingleObject(_handle, timeoutMS);
    }


}
