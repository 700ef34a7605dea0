package com.gardaria.protocols.Utils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

////////////////////////////////////////////////////////////////////////////////
/////
// Helper class for progress management in threads
/////
////////////////////////////////////////////////////////////////////////////////

public class WaitSemaphore
{
    // Private variables
    Semaphore _sem;
    
    // Constructor
    public WaitSemaphore()
    {
        // Initialize variables
        _sem = new Semaphore(0);
    }
    
    // Release the wait
    public synchronized void Release()
    {
        // Check count
        if(_sem.availablePermits() == 0)
            // Release one permit
            _sem.release();        
    }
    
    // Cancel the signal
    public void Reset()
    {
        // Check count
        if(_sem.availablePermits() == 1)
            // Drain all permits
            _sem.drainPermits();
    }

    // Wait for signal to arrive
    public boolean WaitToAcquire(int iTimeoutms)
    {
        // Initialize variables
        boolean bRsCode = false;
        
        // Try to acquire permit
        try
        {
            // Wait
            bRsCode = _sem.tryAcquire(iTimeoutms, TimeUnit.MILLISECONDS);
        }
        catch(InterruptedException ie)
        {
            // An interrupt ends the wait with false, the same result as a timeout, and tryAcquire
            // clears the thread's interrupted status when it throws. Release only adds a permit
            // when none is available, so permits stay at 0 or 1 and one wait consumes at most one
            // signal.
            ie.printStackTrace();
        }
        
        // Return
        return bRsCode;
    }
    
    // Wait for signal to arrive
    public boolean WaitToAcquire()
    {
        // No timeout
        return WaitToAcquire(Integer.MAX_VALUE);
    }
    
   
}
