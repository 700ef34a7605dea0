package com.gardaria.protocols.Utils.Test;

import android.util.Log;

import com.gardaria.protocols.DataSource.DataSourceBase;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

/**
 * Two in-memory data sources wired to each other, so a protocol stack can talk to itself without
 * hardware. SendData returns OK at once and hands the bytes to the other side's RxData, after
 * ThreadSleep(2), inside the runnable given to ThreadRun.
 */
public class VirtualComChannel
{
    TestDataSource _ds1;
    TestDataSource _ds2;

    // Create the virtual comm channel
    public VirtualComChannel()
    {
        // Initialize variables
        _ds1 = new TestDataSource("DS1");
        _ds2 = new TestDataSource("DS2");

        // Set dest pointer
        _ds1.SetDest(_ds2);
        // Both links must be set before either side sends. SendData reads _dest._tag for its log
        // line, so a null _dest fails there.
        _ds2.SetDest(_ds1);
    }

    // Gets the data source 2
    public IProtocolData DS2()
    {
        // Return
        return _ds2;
    }

    // Gets the data source 1
    public IProtocolData DS1()
    {
        // Return
        return _ds1;
    }

    // This is virtual Datasource
    public class TestDataSource extends DataSourceBase
    {
        // Private variables
        TestDataSource _dest;

        // Debug
        int _cnt;
        /**
         * _tag is both the TAG() value and the sender and receiver labels in SendData's log line.
         * _cnt counts RxData calls, one per delivered buffer, not bytes.
         */
        String _tag;

        // Constructor
        public TestDataSource(String tag)
        {
            // Initialize variables
            _cnt = 0;
            _tag = tag;
        }

        // Receive data
        public void RxData(byte[] data)
        {
            // Inc
            _cnt++;

            // Loop it
            for(int i = 0; i < data.length; i++)
            {
                // Add data
                NewByteReceivedHandlerRaise(data[i]);
            }
        }

        // Get the TAG
        @Override
        public String TAG()
        {
            return _tag;
        }

        // Send data
        @Override
        public SendDataResult SendData(byte[] data)
        {
            // Debug
            Log.d(_tag, _tag + " -> " + _dest._tag + " " + SerializeData.ToHexString(data));

            // Start the thread
            UtilitiesAndroid.ThreadRun(() ->
            {
                // Sleep a bit
                UtilitiesAndroid.ThreadSleep(2);

                // Send data
                _dest.RxData(data);
            });

            // Ok
            return SendDataResult.OK;
        }

        // Set the destination
        public void SetDest(TestDataSource dest)
        {
            // Set dest
            _dest = dest;
        }

        @Override
        public boolean ProtocolComChannelIsOpen()
        {
            // Always reported open, since the virtual link has no connect or disconnect state.
            return true;
        }

        // Constant protocol channel
        @Override
        public ProtocolChannelType ProtocolChannelGet()
        {
            // Shortcut is the only diff
            return ProtocolChannelType.ShortCut;
        }

        // Start the protocol manager
        public boolean ProtocolStart()
        {
            // Ok
            return true;
        }

        // Stop the protocol manager
        public boolean ProtocolStop(boolean makeitfast)
        {
            // Ok
            return true;
        }

        // Gets the started flag
        public boolean ProtocolStartedGet()
        {
            // Ok
            return true;
        }

        // Gets the thread id
        public int EventThreadIDGet()
        {
            // Not used
            return -1;
        }

    }
}
