/*
 * Connects a BLE read/write client to the data-source listener model. Init creates the client and
 * registers a listener that queues each received packet and forwards connection changes to status
 * listeners. Init also starts a max-priority reader thread that drains the queue and raises each
 * packet to the byte and block listeners. ProtocolStart opens the client and rebuilds the reader
 * if ProtocolStop cleared it. ProtocolStop wakes the reader so it exits, then closes the client.
 * Subclasses must call Init before any other member, because most members dereference _bleCli.
 */
package com.gardaria.protocols.DataSource;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.gardaria.protocols.Bluetooth.BleClientBase;
import com.gardaria.protocols.Bluetooth.BleClientReadWrite;
import com.gardaria.protocols.IProtocolErrorHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.ManualResetEvent;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public abstract class BleDataSourceBase extends DataSourceBase
    {
        /**
         * Null until Init runs; every forwarding method below depends on it.
         */
        BleClientReadWrite _bleCli;

        /**
         * Called on the client's callback thread. The add and the signal both happen under the
         * queue lock, so the reader's reset-when-empty check cannot fall between them and leave a
         * queued packet without a signal.
         */
        public void AppendBufferData(byte[] d)
            {
                synchronized (_rxq)
                {
                    _rxq.add(d);
                    _mre.set();
                }
            }


        /**
         * Returns a new listener on each call and Init registers one. Service-discovery events are
         * ignored.
         */
        public BleClientBase.IBleClientListener BleClientListenerGet()
        {
            return new BleClientBase.IBleClientListener() {
                @Override
                public void OnConnectionStatusChanged(Object sender, boolean isConnected)
                {
                    ConnectionStatusChangedRaise(isConnected);
                }

                @Override
                public void OnDataReceived(Object sender, byte[] bauf)
                {
                    AppendBufferData(bauf);
                }

                @Override
                public void OnGattServicesDiscovered(Object sender,BluetoothDevice cli, List<BluetoothGattService> gattServices)
                {

                }
            };
        }

        public BleClientReadWrite Client() { return _bleCli; }

        @Override
        public void ErrorHandlerAdd(IProtocolErrorHandler errorHandler)
            {
                // The client keeps the handlers here, replacing DataSourceBase's empty no-op.
                _bleCli.ErrorHandlerAdd(errorHandler);;
            }

            @Override
            public void ErrorHandlerRemove(IProtocolErrorHandler errorHandler)
            {
                _bleCli.ErrorHandlerRemove(errorHandler);
            }

        /**
         * The reader thread starts here, so packets are delivered to listeners even before
         * ProtocolStart opens the client.
         */
        public void Init(Context context, BluetoothDevice bleDevice, UUID serviceUUID, UUID readCharacteristUUID,  UUID writeCharacteristUUID, int packetSize) {
            _bleCli = new BleClientReadWrite(context, bleDevice, serviceUUID, readCharacteristUUID, writeCharacteristUUID, packetSize);
            _bleCli.TAGSet(TAG());
            _bleCli.BleClientListenerAdd(BleClientListenerGet());
            // The reader loop runs while its thread is the current reader; ProtocolStop clears it.
            _rdrRunnable=new Runnable() {
                        public void run()
                            {
                                while (_rdrThread == Thread.currentThread())
                                {
                                    synchronized (_rxq)
                                    {
                                        // The event is reset only after the queue is seen empty
                                        // under the lock, so a packet added just before this point
                                        // keeps the event set.
                                        if (_rxq.size() == 0)
                                            _mre.reset();
                                    }

                                    // The one-second timeout caps how long the loop waits before
                                    // it checks again whether it is still the current reader.
                                    _mre.waitOne(1000);

                                    byte[] buf;
                                    // The queue is drained fully, with each removal under the
                                    // lock. Listeners are raised outside the lock, so a slow
                                    // listener does not block AppendBufferData.
                                    while (_rxq.size() > 0)
                                    {
                                        synchronized (_rxq)
                                        {
                                            buf = _rxq.remove();
                                        }

                                        // Listeners therefore run on the reader thread, not on the
                                        // BLE callback thread.
                                        NewByteReceivedHandlerRaise(buf);
                                    }
                                }
                            }
                    };

            _rdrThread=new Thread(_rdrRunnable);
            _rdrThread.setPriority(Thread.MAX_PRIORITY);
            _rdrThread.start();
        }

        Queue<byte[]> _rxq=new LinkedList<byte[]>();
        /**
         * Volatile so that the reader loop sees promptly the null written by ProtocolStop.
         */
        volatile Thread _rdrThread;
        Runnable _rdrRunnable;
        /**
         * Starts unsignalled, so the reader first waits until data arrives or the timeout expires.
         */
        ManualResetEvent _mre=new ManualResetEvent(false);

        @Override
        public ProtocolChannelType ProtocolChannelGet()
            {
                return ProtocolChannelType.BlueThoot;
            }

            @Override
            public boolean ProtocolComChannelIsOpen()
            {
                return _bleCli.IsConnected();
            }

        @Override
        public boolean ProtocolStart()
        {
            // Init already started a reader, so a new thread is created only after ProtocolStop
            // has cleared the field; it reuses the same runnable.
            if (_rdrThread == null)
            {
                _rdrThread=new Thread(_rdrRunnable);
                _rdrThread.setPriority(Thread.MAX_PRIORITY);
                _rdrThread.start();
            }
            // The reader is started even when Open returns false.
            return _bleCli.Open();
        }

        @Override
        public boolean ProtocolStartedGet()
            {
                return _bleCli.IsConnected();
            }

            @Override
            public boolean ProtocolStop(boolean abort)
            {
                // The field is cleared before the event is set, so the woken reader fails its loop
                // check and exits. The abort flag is not used.
                _rdrThread=null;
                _mre.set();
                _bleCli.Close();
                return true;
            }

            @Override
            public SendDataResult SendData(byte[] buf)
            {
                 // An exception from Write and a false result both map to MESSAGE_FAILED.
                 boolean ret=false;
                try {
                    ret=_bleCli.Write(buf);
                }
                catch (Exception e)
                    {
                        e.printStackTrace();
                        return SendDataResult.MESSAGE_FAILED;
                    }
                if (ret)
                    return SendDataResult.OK;
                else
                    return SendDataResult.MESSAGE_FAILED;
            }

        @Override
        public int EventThreadIDGet()
        {
            return -3;
        }
    }
