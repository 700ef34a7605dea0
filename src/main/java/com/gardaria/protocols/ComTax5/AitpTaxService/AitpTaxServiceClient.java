/*
 * Finds a Comtax5 service on the local network through repeated UDP discovery scans, connects to
 * the first one found, and exposes AITP and taximeter managers once its login answer reports
 * success. Construction starts the listener and a background loop that triggers a scan every five
 * seconds until the client is ready. A scan result opens a socket-backed AitpTaxServiceManager on
 * a worker thread and subscribes _list to it. A successful login answer then builds both managers
 * over that connection and fires OnClientReady once. Until then, Manager, Aitp and Taximeter
 * return null.
 */
package com.gardaria.protocols.ComTax5.AitpTaxService;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.LogEventArgs;
import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryData;
import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryManager;
import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryProtocolData;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that use a UDP discovery service to find an AitpTaxService Device in the local network.
 */
public class AitpTaxServiceClient
{

    public static final String TAG = "";
    UdpDiscoveryManager _udm;


    /**
     * Only the first scan result that has a Comtax5 entry is used, connecting to its first
     * advertised port. Later results are ignored once a connection attempt is under way or _atsm is set.
     */
    UdpDiscoveryManager.UdpDiscoveryManagerListener _udpList = new UdpDiscoveryManager.UdpDiscoveryManagerListener()
    {
        @Override
        public synchronized void OnScanCompleted(Object sender, UdpDiscoveryManager.UdpDiscoveryResult result)
        {
            // Both flags are checked so that scans finishing while a connection is being built, or
            // after one exists, never open a second connection. The method is synchronized on the
            // listener, so two results arriving together cannot both pass this test.
            if (_atsm == null && !_connecting) {
                UdpDiscoveryData disco = result.ResultFirst(UdpDiscoveryProtocolData.ProtocolType.Comtax5);
                if(disco != null) {
                    _connecting = true;
                    UtilitiesAndroid.ThreadRun(()-> {
                        try {
                            _atsm = new AitpTaxServiceManager(_log,
                                    SocketDataSource.CreateSocketStandard(disco.Address(),disco.Protocols(UdpDiscoveryProtocolData.ProtocolType.Comtax5)[0].PortGet()));
                            _atsm.AitpTaxServiceListenerAdd(_list);
                            _atsm.DataSourceGet().ProtocolStart();
                        } finally {
                            // _atsm is still null here only when building the socket or the
                            // manager threw. Clearing _connecting then lets a later scan retry,
                            // while a created manager leaves the flag set.
                            if (_atsm == null)
                                _connecting = false;
                        }
                    });
                }
            }
        }

        @Override
        public boolean OnDiscoveryRequestReceived(Object sender, UdpDiscoveryData request)
        {
            return false;
        }
    };

    AitpManager _aitp;
    TaximeterManager _tax;

    /**
     * Ready listeners in the order they were added; the same listener can be added twice and is
     * then called twice.
     */
    List<IAitpTaxServiceClientListener> _evList = new ArrayList<>();
    /**
     * Written on the connect worker thread and read by scan callbacks and the login thread, hence
     * volatile.
     */
    volatile AitpTaxServiceManager _atsm;
    volatile boolean _connecting = false;

    ILoggerHandler _log = new ILoggerHandler()
    {
        @Override
        public void Log(LogEventArgs log)
        {

        }
    };

    AitpTaxServiceManager.IAitpTaxServiceListener _list = new AitpTaxServiceManager.IAitpTaxServiceListener()
    {
        @Override
        public void OnComTax2MessageBroadcastReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> message)
        {

        }

        @Override
        public void OnComTax2MessageReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> message)
        {

        }

        @Override
        public void OnLoginAnswerReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_LoginAnswer> message)
        {
            // Only successful login answers act; any other answer leaves the client not ready and
            // scanning.
            if (message.BodyGet().LoginResultIsOk()) {
                UtilitiesAndroid.ThreadRun(()-> {
                    // Locks the client so that concurrent login answers create each manager at
                    // most once and set _ready and fire the event only once.
                    synchronized (AitpTaxServiceClient.this) {
                        if(_aitp == null)
                            _aitp = new AitpManager(_atsm);

                        if(_tax == null)
                            _tax = new TaximeterManager(_atsm);

                        // Setting _ready also ends ScanLoop at its next check.
                        if(!_ready) {
                            _ready = true;
                            ReadyFire(this);
                        }
                    }
                });
            }
        }

        @Override
        public void OnLoginReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_Login> message)
        {

        }

        @Override
        public void OnLongBufferDownloadReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_LongBufferDownload> message)
        {

        }

        @Override
        public void OnMessageResultReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_MessageResult> message)
        {

        }

        @Override
        public void OnRawMessageReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_RawMessage> message)
        {

        }
    };

    /**
     * Read by ScanLoop on its own thread and set under the client lock, hence volatile.
     */
    volatile boolean _ready = false;

    public interface IAitpTaxServiceClientListener
    {
        void OnClientReady(Object sender);
    }

    private void Init()
    {
        _udm.UdpDiscoveryManagerListenerAdd(_udpList);
        _udm.StartListening();
        UtilitiesAndroid.ThreadRun(() -> ScanLoop());
    }

    /**
     * An exception from one listener is printed and the remaining listeners still run; calls
     * happen on the thread that handled the login answer.
     */
    private void ReadyFire(Object sender)
    {
        for( IAitpTaxServiceClientListener l : _evList)
        {
            try
            {
                l.OnClientReady(sender);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs on the thread started by Init: a 500 ms pause, then one scan every 5000 ms until
     * _ready. Scanning continues after a connection exists but before login succeeds, and _udpList
     * ignores those results.
     */
    private void ScanLoop()
    {

        UtilitiesAndroid.ThreadSleep(500);
        while(!_ready)
        {
            _udm.ScanStart();
            UtilitiesAndroid.ThreadSleep(5000);
        }
    }

    public AitpManager Aitp()
    {
        return _aitp;
    }

    /**
     * A listener added after the client is already ready receives no event for it.
     */
    public void AitpTaxServiceClientListenerAdd(IAitpTaxServiceClientListener l)
    {
        _evList.add(l);
    }

    public void AitpTaxServiceClientListenerRemove(IAitpTaxServiceClientListener l)
    {
        _evList.remove(l);
    }

    /**
     * Drops every registered ready listener at once.
     */
    public void AitpTaxServiceClientListenerRemove()
    {
        _evList.clear();
    }

    public AitpTaxServiceManager Manager()
    {
        return _atsm;
    }

    /**
     * Discovery begins inside the constructor, because Init starts listening and the scan thread
     * immediately.
     */
    public AitpTaxServiceClient(String address, int maxDatagramLen, int scanTimeout)
    {
        _udm = new UdpDiscoveryManager(address, UdpDiscoveryData.DeviceType.GenericAndroidDevice, 60001, 60000);
        Init();
    }

    public AitpTaxServiceClient(String address)
    {
        _udm = new UdpDiscoveryManager(address, UdpDiscoveryData.DeviceType.GenericAndroidDevice);
        Init();
    }

    /**
     * True once a successful login answer has built the managers; it never returns to false.
     */
    public boolean Ready()
    {
        return _ready;
    }

    public TaximeterManager Taximeter()
    {
        return _tax;
    }
}
