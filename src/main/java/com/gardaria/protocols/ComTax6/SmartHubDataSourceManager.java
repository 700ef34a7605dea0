/*
 * Holds one data source for ComTax6 traffic and presents it as a single IProtocolData. Each
 * constructor fills exactly one of five source fields: socket, USB serial, plain serial port, BLE
 * or AOA. The socket constructors may also create a WiFi reconnection manager. The USB
 * constructors chain down to the six-argument one, which adds the defaults of 115200 baud, port
 * index USB_COM_INDEX_CT6 and auto off. Every IProtocolData method forwards to whatever
 * DataSourceGet returns, and Dispose shuts down the WiFi manager, the socket manager and then the
 * active source.
 */
package com.gardaria.protocols.ComTax6;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.gardaria.android.libio.ports.SerialPorts;
import com.gardaria.protocols.DataSource.AOADataSource;
import com.gardaria.protocols.DataSource.BleSmartHubDataSource;
import com.gardaria.protocols.DataSource.DataSourceManaged;
import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.DataSource.SerialPortDataSource;
import com.gardaria.protocols.DataSource.SerialPortUsbDataSource;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.Net.WiFiReconnectionManager;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Usb.UsbConnectionManager;
import com.gardaria.protocols.Usb.UsbConnectionManagerSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialDriver;

import java.net.InetAddress;
import java.net.Socket;

/* Manages one data source for the ComTax6 protocol communication */
public class SmartHubDataSourceManager implements IProtocolData, IDataSourceContainer, IDisposable
{
    /**
     * USB_COM_INDEX_CT6 is the port index used by the USB constructors that take no comIdx.
     */
    public static int USB_COM_INDEX_CAN=1, USB_COM_INDEX_COM1=2, USB_COM_INDEX_COM2=3,USB_COM_INDEX_CT6=0;
    public static final int USB_PORT_BAUD_DEF = 115200;

    /* The managed Socket data source */
    private DataSourceManaged<SocketDataSource<Socket>> _dstcp;
    private SerialPortUsbDataSource _dsUsb;
    private SerialPortDataSource _dsSp;
    private BleSmartHubDataSource _dsBle;
    private AOADataSource _dsaoa;
    /**
     * Set only by the socket constructors when wifiConnManager is true; otherwise null, which
     * Dispose checks for.
     */
    WiFiReconnectionManager _wifiRec;

    /* Serial port - CT6 module connected through */
    public SmartHubDataSourceManager(Context c, SerialPorts sp)
    {
        _dsSp = new SerialPortDataSource(c, sp, USB_PORT_BAUD_DEF, false);
    }

    /* Serial port by name */
    public SmartHubDataSourceManager(Context c, String spName)
    {
        _dsSp = new SerialPortDataSource(c, spName, USB_PORT_BAUD_DEF, false);
    }

    /* Socket to connect to */
    public SmartHubDataSourceManager(Context c, InetAddress addr, int portNr, int reconnectionTimeout,
                                     boolean wifiConnManager)
    {
        // The address is turned into its text form, so this takes the same CreateSocketStandard
        // path as the constructor taking an IP string.
        _dstcp = new DataSourceManaged<>(SocketDataSource.CreateSocketStandard(addr.getHostAddress(), portNr), true, reconnectionTimeout);

        if(wifiConnManager)
        {
            _wifiRec = new WiFiReconnectionManager(c);
            _wifiRec.TargetSSIDSet();
        }
    }

    /* Socket to connect to by an IP and the port number */
    public SmartHubDataSourceManager(Context c, String ip, int portNr, int reconnectionTimeout, boolean wifiConnManager)
    {
        _dstcp = new DataSourceManaged<>(SocketDataSource.CreateSocketStandard(ip, portNr), true, reconnectionTimeout);

        if(wifiConnManager)
        {
            _wifiRec = new WiFiReconnectionManager(c);
            _wifiRec.TargetSSIDSet();
        }
    }

    /* The USB data source. Use the manager if possible */
    public SmartHubDataSourceManager(Context c, UsbSerialDriver sdriver)
    {
        _dsUsb = new SerialPortUsbDataSource(c, sdriver, USB_COM_INDEX_CT6, USB_PORT_BAUD_DEF);
    }

    /* BLE data source */
    public SmartHubDataSourceManager(Context c, BluetoothDevice bd)
    {
        _dsBle = new BleSmartHubDataSource(c, bd);
    }

    public SmartHubDataSourceManager(Context c, BluetoothDevice bd, int mtu)
    {
        _dsBle = new BleSmartHubDataSource(c, bd);
        // The MTU is set on the BLE client right after creation, before the source is started
        // through this manager.
        _dsBle.Client().MtuSizeSet(mtu);
    }

    public SmartHubDataSourceManager(Context c, UsbSerialDriver sdriver, UsbConnectionManagerSerialDriver cnm)
    {
        this(c, sdriver, cnm, false);
    }

    public SmartHubDataSourceManager(Context c, UsbSerialDriver sdriver, UsbConnectionManagerSerialDriver cnm, boolean auto)
    {
        // Fixes the baud rate at USB_PORT_BAUD_DEF and the port at USB_COM_INDEX_CT6, leaving only
        // auto to the caller.
        this(c, sdriver, cnm, USB_PORT_BAUD_DEF, USB_COM_INDEX_CT6, auto);
    }

    public SmartHubDataSourceManager(Context c, UsbSerialDriver sdriver, UsbConnectionManagerSerialDriver cnm, int baudRate)
    {
        this(c, sdriver, cnm, baudRate, USB_COM_INDEX_CT6);
    }

    public SmartHubDataSourceManager(Context c, UsbSerialDriver sdriver, UsbConnectionManagerSerialDriver cnm, int baudRate, int comIdx)
    {
        // Defaults auto to false, so no scan listeners are registered.
        this(c, sdriver, cnm, baudRate, comIdx, false);
    }


    public SmartHubDataSourceManager(Context c, UsbSerialDriver sdriver, UsbConnectionManagerSerialDriver cnm, int baudRate, int comIdx, boolean auto)
    {
        _dsUsb = new SerialPortUsbDataSource(c, sdriver, comIdx, baudRate);
        _dsUsb.ConnectionManagerSet(cnm);
        if(auto)
        {
            // In auto mode accessory auto-scan follows the USB serial drivers the manager reports:
            // it is switched off when at least one driver is connected, and on when the list is
            // empty.
            cnm.UsbSerialDriverConnectedListenerAdd(usbSerialDrivers -> {
                if(usbSerialDrivers.size() > 0)
                {
                    _dsUsb.ConnectionManager().UsbAccessoryAutoScan(false);
                }
                else
                {
                    _dsUsb.ConnectionManager().UsbAccessoryAutoScan(true);
                }
            });
            // When the serial link reports disabled, auto-scan is switched back on, so scanning
            // resumes after every disconnect.
            _dsUsb.ConnectionStatusChangedListenerAdd((iProtocolData, enabled) -> {
                if(!enabled)
                {
                    _dsUsb.ConnectionManager().UsbAccessoryAutoScan(true);
                }
            });
        }
    }

    public SmartHubDataSourceManager(Context c, UsbSerialDriver sdriver, int baudRate)
    {
        // No connection manager is attached on this path, unlike the chained USB constructors.
        _dsUsb = new SerialPortUsbDataSource(c, sdriver, USB_COM_INDEX_CT6, baudRate);
    }

    /* AOA data source using the given USB connection manager */
    public SmartHubDataSourceManager(Context c, UsbConnectionManager usb)
    {
        _dsaoa = new AOADataSource(c);
        _dsaoa.ConnectionManagerSet(usb);
    }

    public AOADataSource DsAOAGet()
    {
        return _dsaoa;
    }

    public BleSmartHubDataSource DsBleGet()
    {
        return _dsBle;
    }

    public SerialPortDataSource DsSerialPort()
    {
        return _dsSp;
    }

    public SerialPortUsbDataSource DsUsbGet()
    {
        return _dsUsb;
    }

    public DataSourceManaged<SocketDataSource<Socket>> DsTcpGet()
    {
        return _dstcp;
    }

    /**
     * Since each constructor sets one source field, exactly one of these DataSourceIs tests is
     * true for a given instance.
     */
    public boolean DataSourceIsUsb()
    {
        return _dsUsb != null;
    }

    public boolean DataSourceIsTcp()
    {
        return _dstcp != null;
    }

    public boolean DataSourceIsAOA()
    {
        return _dsaoa != null;
    }

    public boolean DataSourceIsBle() {return _dsBle != null;}

    public boolean DataSourceIsSerialPort() { return _dsSp != null; }

    @Override
    public IProtocolData DataSourceGet()
    {
        /* Maybe the AOA manager was started */
        if(_dsaoa != null)
        {
            return _dsaoa;
        }
        else if(_dsUsb != null)
        {
            return _dsUsb;
        }
        else if(_dsBle != null)
        {
            return _dsBle;
        }
        else if(_dstcp != null)
        {
            // Returns the socket source inside the managed wrapper, so forwarded calls and
            // listeners act on it directly; the wrapper itself is reached through DsTcpGet.
            return _dstcp.DataSourceGet();
        }
        else if(_dsSp != null)
        {
            return _dsSp;
        }
        return null;
    }

    @Override
    public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler h)
    {
        // Like all forwarding methods below, this registers on the source chosen by DataSourceGet
        // at call time.
        DataSourceGet().ConnectionStatusChangedListenerAdd(h);
    }

    @Override
    public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler h)
    {
        DataSourceGet().ConnectionStatusChangedListenerRemove(h);
    }

    @Override
    public int EventThreadIDGet()
    {
        return DataSourceGet().EventThreadIDGet();
    }

    @Override
    public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler d)
    {
        DataSourceGet().NewByteReceivedHandlerAdd(d);
    }

    @Override
    public void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler d)
    {
        DataSourceGet().NewByteReceivedHandlerRemove(d);
    }

    @Override
    public void NewByteReceivedHandlerRemoveAll()
    {
        DataSourceGet().NewByteReceivedHandlerRemoveAll();
    }

    @Override
    public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler h)
    {
        DataSourceGet().NewBytesReceivedHandlerAdd(h);
    }

    @Override
    public void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler h)
    {
        DataSourceGet().NewBytesReceivedHandlerRemove(h);
    }

    @Override
    public void NewBytesReceivedHandlerRemoveAll()
    {
        DataSourceGet().NewBytesReceivedHandlerRemoveAll();
    }

    @Override
    public ProtocolChannelType ProtocolChannelGet()
    {
        return DataSourceGet().ProtocolChannelGet();
    }

    @Override
    public boolean ProtocolComChannelIsOpen()
    {
        return DataSourceGet().ProtocolComChannelIsOpen();
    }

    @Override
    public boolean ProtocolStart()
    {
        return DataSourceGet().ProtocolStart();
    }

    @Override
    public boolean ProtocolStartedGet()
    {
        return DataSourceGet().ProtocolStartedGet();
    }

    @Override
    public boolean ProtocolStop(boolean wait)
    {
        return DataSourceGet().ProtocolStop(wait);
    }

    @Override
    public SendDataResult SendData(byte[] data)
    {
        return DataSourceGet().SendData(data);
    }

    @Override
    public SendDataResult SendData(byte[] data, int offset, int length)
    {
        return DataSourceGet().SendData(data, offset, length);
    }

    /* Return a manager if one is set */
    public WiFiReconnectionManager WiFiReconnectionManagerGet()
    {
        return _wifiRec;
    }

    @Override
    public void Dispose()
    {
        if(_wifiRec != null)
        {
            _wifiRec.Dispose();
        }
        if(_dstcp != null)
        {
            // The socket wrapper's connection manager is disabled before the active source is
            // stopped with a waiting ProtocolStop.
            _dstcp.ConnectionManagerGet().EnableSet(false);
        }
        DataSourceGet().ProtocolStop(true);
    }
}
