/*
 * Feeds a byte-oriented data source into NMEA sentence listeners. The constructor attaches a
 * delimited-message parser to the source, and each complete message it reports is passed as text
 * to every registered OnNmeaMessageListener, such as GpsParser, with a timestamp of 0.
 */
package com.gardaria.protocols.Gps;

import android.location.OnNmeaMessageListener;
import android.os.Build;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.GenericProtocols.StringWithCrcParser;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SerializeData;

import java.util.ArrayList;
import java.util.List;

/**
 * GPS provider class using external data source.
 */
public class GpsProvider implements  IDataSourceContainer {

    private List<OnNmeaMessageListener> _evList=new ArrayList<OnNmeaMessageListener>();
    StringWithCrcParser.IStringWithCRCMessageListener _list;
    private IProtocolData _ds;
    StringWithCrcParser _parser;

    private void NmeaMessageFire(String message, long timestamp)
    {
        for (OnNmeaMessageListener e:_evList)
            try {
                // OnNmeaMessageListener exists only from Android N (API 24), so on older versions
                // no listener is called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                  e.onNmeaMessage(message,timestamp);
                }
            } catch (Exception e1)
            {
                // A failing listener only prints its stack trace, and the loop goes on to the next
                // one.
                e1.printStackTrace();

            }
    }

    public GpsProvider(IProtocolData src)
    {
        _list=new StringWithCrcParser.IStringWithCRCMessageListener()
        {

            @Override
            public void OnMessageReceived(Object sender, StringWithCrcParser.StringWithCRCDataReceivedEventArgs e) {
                // The message text comes from the event args' toString(); no receive time is
                // available here, so 0 is passed as the timestamp.
                NmeaMessageFire(e.toString(),0);
            }
        };

        _ds=src;
        // Messages are framed from "$" up to a newline, and the parser is registered as the
        // source's byte handler so it sees every received byte.
        _parser=new StringWithCrcParser(_list,false, SerializeData.ToByteArray("$"),SerializeData.ToByteArray("\n"),(byte)42,true,true);
         _ds.NewByteReceivedHandlerAdd(_parser);
    }


    /** {@inheritDoc} */
    @Override
    public IProtocolData DataSourceGet() { return _ds;}



    public void NmeaMessageListenerAdd(OnNmeaMessageListener listener) {
        _evList.add(listener);
    }
    public void NmeaMessageListenerRemove(OnNmeaMessageListener listener) {
        _evList.remove(listener);
    }

}
