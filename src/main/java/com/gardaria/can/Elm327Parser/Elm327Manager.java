/*
 * Connects to an adapter and keeps both the data source and the Elm327Parser built on it.
 * CreateOnComTax6 starts the ComTax6 protocol, waits a second, asks for the list of available
 * channels, opens CAN1 or CAN2, and passes that channel to Init. The CreateOnSerial overloads
 * either open the CAN serial port at 38400 baud or use a given source. Init stores the source,
 * builds the parser, starts the protocol if it is not already running, and then runs the parser's
 * own Init. Each failure is reported through MultiTypeFactory.throwException, and the factory
 * returns null.
 */
package com.gardaria.can.Elm327Parser;

import android.content.Context;

import com.gardaria.android.libio.ports.SerialPorts;
import com.gardaria.protocols.ComTax6.ComTax6ChannelCTRL;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.DataSource.SerialPortDataSource;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import unnamed.MultiTypeFactory;

public class Elm327Manager implements IDataSourceContainer {

    Elm327Parser _par;
    IProtocolData _ds;

    @Override
    public IProtocolData DataSourceGet() {
        return _ds;
    }

    public Elm327Parser Elm327Parser() {
        return _par;
    }

    /**
     * This call blocks for at least one second, plus the time spent waiting on the channel
     * request.
     */
    public static Elm327Manager CreateOnComTax6(final Context pActivity,
            final ComTax6Manager pTax, final ComTax6ChannelEnum pChannelEnum) {

        if (pChannelEnum != ComTax6ChannelEnum.CAN1
                && pChannelEnum != ComTax6ChannelEnum.CAN2) {
            MultiTypeFactory.throwException("Only CAN1 and CAN2 channels are allowed");
            return null;
        }

        final Elm327Manager rt = new Elm327Manager();

        if (pTax.DataSourceGet().ProtocolStart()) {
            UtilitiesAndroid.ThreadSleep(1000);

            final ComTax6ChannelCTRL.CtrlAvailableChannelList channelList = pTax.ChCTRL().SendAvailableChannelRequestAndWaitResult(2, 1000,
                    2 * 1000);

            // A null list means no answer arrived, so no channel is opened.
            if (channelList != null) {
                if (channelList.HasChannel(pChannelEnum)) {
                    final ComTax6ChannelCTRL.CtrlAvailableChannelList openedChannel = pTax.Channels().ChannelsAddOpen(pChannelEnum);

                    // Init runs only when the opened list contains the channel and that channel
                    // reports it is open.
                    if (openedChannel != null && openedChannel.HasChannel(pChannelEnum)
                            && openedChannel.ChannelGet(pChannelEnum).IsOpen()) {

                        // The channel object matching the enum becomes the data source, so the
                        // parser talks over that CAN channel.
                        rt.Init(pChannelEnum == ComTax6ChannelEnum.CAN1 ? pTax.Channels().ChCAN1() : pTax.Channels().ChCAN2());

                        return rt;
                    } else {
                        MultiTypeFactory.throwException("Device can't open CAN channel");
                        return null;
                    }
                } else {
                    MultiTypeFactory.throwException("Device hasn't CAN channel");
                    return null;
                }
            } else {
                MultiTypeFactory.throwException("Device is not communicating");
                return null;
            }

        } else {
            MultiTypeFactory.throwException("Can't connect to device");
            return null;
        }
    }

    public void Init(final IProtocolData pDS) {

        _ds = pDS;

        try {
            // The parser is built before the protocol starts; if construction fails, the protocol
            // is never started.
            _par = new Elm327Parser(pDS);
        } catch (Exception e) {
            e.printStackTrace();
            MultiTypeFactory.throwException("Parser Creation Failure");
            return;
        }

        // The 500 ms pause happens only when this call started the protocol itself.
        if (!pDS.ProtocolStartedGet()) {
            pDS.ProtocolStart();

            try {
                Thread.sleep(500);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The parser's Init runs last, after the source has been started.
        if (!_par.Init()) {
            MultiTypeFactory.throwException("Parser Initialization Failure");
        }
    }

    public static Elm327Manager CreateOnSerial(final Context pActivity) {

        final Elm327Manager rt = new Elm327Manager();
        final IProtocolData pDS = new SerialPortDataSource(pActivity, SerialPorts.CAN, 38400, false);

        rt.Init(pDS);

        // Init already starts the protocol when needed, and ProtocolStart is called again here
        // regardless.
        rt.DataSourceGet().ProtocolStart();
        return rt;
    }

    public static Elm327Manager CreateOnSerial(final IProtocolData pData) {

        final Elm327Manager rt = new Elm327Manager();

        rt.Init(pData);

        rt.DataSourceGet().ProtocolStart();
        return rt;
    }

    /**
     * Instances come only from the factories, which always call Init.
     */
    private Elm327Manager() {
    }
}
