package com.gardaria.android.libutility.io;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream filter that can throttle the bytes transfer rate.
 */
public class ThrottledInputStream extends InputStream
{
    private final InputStream mRawStream;
    private final Object mSyncLock = new Object();
    private int mLimitKBps;
    /**
     * Bytes allowed per millisecond, truncated: 100 KBps gives 102400 / 1000 = 102. Any positive
     * limit gives at least 1, so the division in read never divides by zero.
     */
    private int mRatePerMillis;
    private long mStartTimestamp;
    private long mTotalBytesRead;

    /**
     * Instantiates a ThrottledInputStream object
     * @param src The source stream.
     * @param maxKBytes The maximum number of bytes transferred at each second:
     *                  the actual rate may be slightly rounded by the implementation,
     *                  measured in Kilobytes; if the value is zero or negative,
     *                  then no limitation will be applied.
     */
    public ThrottledInputStream(InputStream src, int maxKBytes)
    {
        mRawStream = src;
        setSpeedLimit(maxKBytes);
    }

    /**
     * Gets the currently set maximum transfer rate.
     * @return Return the maximum transfer rate, measured in Kilobytes.
     */
    public int getSpeedLimit()
    {
        return mLimitKBps;
    }

    /**
     * Reads a single byte from the stream and waits for an appropriate amount of time
     * to ensure that bytes read on the stream are compliant with the set speed limit.
     * @return The data byte, or -1 if the end of stream was reached or the wait was interrupted
     * @throws IOException Thrown if any stream read error occurred
     */
    @Override
    public int read() throws IOException
    {
        int limitKBps;
        int ratePerMillis;
        long startTimestamp;
        long totalBytesRead;
        synchronized (mSyncLock)
        {
            // The clock starts at the first read after construction or a limit change, not when
            // the limit is set.
            if (mStartTimestamp == 0) mStartTimestamp = SystemClock.elapsedRealtime();
            limitKBps = mLimitKBps;
            ratePerMillis = mRatePerMillis;
            startTimestamp = mStartTimestamp;
            totalBytesRead = mTotalBytesRead;
        }

        if (limitKBps > 0)
        {
            long elapsed = SystemClock.elapsedRealtime() - startTimestamp;
            long nextTimeframe = ratePerMillis * elapsed;

            if (nextTimeframe < (totalBytesRead + 1)) // not enough bandwidth
            {
                try
                { // sleep until the allowed byte count covers the next byte:
                    // Example at 102 bytes per millisecond: with 2040 bytes already read at 10 ms,
                    // the wait is (2041 / 102) - 10 = 10 ms.
                    long sleepMillis = ((totalBytesRead + 1) / ratePerMillis) - elapsed;
                    if (sleepMillis > 0) Thread.sleep(sleepMillis);
                }
                catch (InterruptedException e)
                {
                    // abort
                    return -1;
                }
            }
        }

        // An interrupted wait returns before this point, so that byte is not counted.
        synchronized (mSyncLock)
        {
            ++mTotalBytesRead;
        }

        return mRawStream.read();
    }

    @Override
    public void close() throws IOException
    {
        mRawStream.close();
    }

    /**
     * Sets the currently set maximum transfer rate.
     * @param speedLimitKBps The maximum number of bytes transferred at each second
     *                       measured in Kilobytes; if the value is zero or negative,
     *                       then no limitation will be applied.
     */
    public void setSpeedLimit(int speedLimitKBps)
    {
        synchronized (mSyncLock)
        {
            mLimitKBps = speedLimitKBps;
            mRatePerMillis = (speedLimitKBps * 1024) / 1000;
            // Resetting the clock and the count makes the new rate apply from the next read, with
            // no credit or debt carried over from earlier bytes.
            mStartTimestamp = 0;
            mTotalBytesRead = 0;
        }
    }
}
