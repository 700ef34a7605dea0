/*
 * Connects a byte-stream data source to a framed text protocol for a dongle, both to send commands
 * and to turn replies into typed events. Each byte from the data source goes to a
 * StringWithCrcParser, which calls the listener field once per complete frame. The listener passes
 * on every valid frame and, for four known commands, also wraps it in a nested message class and
 * passes that on to the registered handlers. Outgoing commands are built by one shared
 * BleDongleMessageBuilder, so every send path locks on it.
 */
package com.gardaria.protocols.Bluetooth.BleDongle;

import com.gardaria.android.libcomtax2.aitp.objects.BTProgFeedback;
import com.gardaria.android.libcomtax2.aitp.objects.BTStatus;
import com.gardaria.android.libcomtax2.aitp.objects.WiFiStatus;
import com.gardaria.protocols.DataSource.BleTaxDataSource;
import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.GenericProtocols.StringWithCrcParser;
import com.gardaria.protocols.GenericProtocols.StringWithCrcParser.StringWithCRCDataReceivedEventArgs;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BleDongleManager implements IDataSourceContainer
{

    /**
     * Wraps an OFBAK frame: the first parameter is parsed as a byte status and the second as an
     * int that is then narrowed to short.
     */
    public class BleProgFeedback extends BleDongleMessage
    {
        //region Public Methods

        public BleProgFeedback(StringWithCRCDataReceivedEventArgs data)
        {
            Init(data);
            _prgfbk = new BTProgFeedback();
            _prgfbk.Status = Byte.parseByte(_params[0]);
            _prgfbk.Error = (short) Integer.parseInt(_params[1]);
        }

        /**
         * It returns the BTProgFeedback object that the Module returned as Analisys Feedback Message
         */
        public BTProgFeedback ProgFeedback()
        {
            return _prgfbk;
        }

        //endregion

        //region Private Properties

        BTProgFeedback _prgfbk;

        //endregion
    }

    /**
     * Wraps a BSTAT frame whose parameters are read by position, indices 0 to 8. Numeric fields
     * use strict parsing, so a non-numeric value throws from the constructor and no typed handler
     * is called for that frame.
     */
    public class BleStatus extends BleDongleMessage
    {
        //region Public Methods

        public BleStatus(StringWithCRCDataReceivedEventArgs data)
        {
            Init(data);
            _bts = new BTStatus();
            _bts.SwProjectName = _params[0];
            _bts.SwRelease = _params[1];
            _bts.AdvertisingName = _params[2];
            _bts.PairingPinCode = Integer.parseInt(_params[3]);
            _bts.BondedDevicesMax = Byte.parseByte(_params[4]);
            _bts.BondedDevicesNum = Byte.parseByte(_params[5]);
            // These three flags are true for any text other than exactly "0", so "1", "2" or an
            // empty field all count as true.
            _bts.AdvertisingEnabled = !(_params[6].equals("0"));
            _bts.AdvertisingStarted = !(_params[7].equals("0"));
            _bts.Connected = !(_params[8].equals("0"));
        }

        /**
         * It returns the BTStatus object that the Module returned as Answer Message
         */
        public BTStatus Status()
        {
            return _bts;
        }

        //endregion

        //region Private Properties

        BTStatus _bts;

        //endregion
    }

    /**
     * Wraps an OENAB frame; enabled is true only when the first parameter is exactly "1", and any
     * other text means false.
     */
    public class OtaStaus extends BleDongleMessage
    {
        //region Public Methods

        public OtaStaus(StringWithCRCDataReceivedEventArgs data)
        {
            Init(data);
            _enabled = _params[0].equals("1");
        }

        public boolean Enabled()
        {
            return _enabled;
        }

        //endregion

        //region Private Properties

        boolean _enabled;

        //endregion
    }

    /**
     * Wraps a WSTAT frame of eight positional parameters, with the SSID password carried in plain
     * text at index 4.
     */
    public class WifiStatus extends BleDongleMessage
    {
        //region Public Methods

        public WifiStatus(StringWithCRCDataReceivedEventArgs data)
        {
            Init(data);
            _wifis = new WiFiStatus();
            _wifis.SwProjectName = _params[0];
            _wifis.SwRelease = _params[1];
            // A non-numeric mode or status field does not throw here: TryParseByte falls back to
            // -1 before the enum lookup.
            _wifis.Mode = WiFiStatus.WiFiModeEnum.Value(Utilities.TryParseByte(_params[2], (byte)-1));
            _wifis.SSIDName = _params[3];
            _wifis.SSIDPassword = _params[4];
            _wifis.StatusDesired = WiFiStatus.WiFiStatusEnum.Value(Utilities.TryParseByte(_params[5], (byte) -1));
            _wifis.Status = WiFiStatus.WiFiStatusEnum.Value(Utilities.TryParseByte(_params[6], (byte)-1));
            _wifis.IPAddress = _params[7];
        }

        /**
         * It returns the WiFiStatus object that the Module returned as Answer Message
         */
        public WiFiStatus Status()
        {
            return _wifis;
        }

        //endregion

        //region Private Properties

        WiFiStatus _wifis;

        //endregion
    }

    /**
     * Callbacks run on whatever thread delivers bytes from the data source, because parsing and
     * dispatch happen inside the byte handler.
     */
    public interface IBleDongleManagerHandler
    {
        //region Public Event Methods

        /**
         * This event happens when a BSTAT answer is received
         */
        void OnBleStatusReceived(BleStatus status);

        /**
         * This event happens when any valid message is received
         */
        void OnMessageReceived(StringWithCRCDataReceivedEventArgs data);

        /**
         * This event happens when a OENAB message is received
         */
        void OnOtaProgrammingStatusReceived(OtaStaus status);

        /**
         * This event happens when a OFBAK message is received (Analisys Message)
         */
        void OnBleProgFeedbackReceived(BleProgFeedback prgfbk);

        /**
         * This event happens when a WiFiStatus answer is received
         */
        void OnWifiStatusReceived(WifiStatus status);

        //endregion
    }

    //region Public Methods

    public BleDongleManager(IProtocolData ds)
    {
        _ds = ds;
        // The frame start and end markers are shared with the builder so both directions use the
        // same framing, and 44 is the same value as the builder's parameter divider.
        _parser = new StringWithCrcParser(_list, false, BleDongleMessageBuilder.DATA_START, BleDongleMessageBuilder.DATA_END, (byte) 44, false, false);
        _bldr = new BleDongleMessageBuilder();
        // Without this registration no frame would ever be parsed, and the listener and every
        // handler would stay silent.
        _ds.NewByteReceivedHandlerAdd(new IProtocolDataNewByteReceivedHandler()
        {
            @Override
            public void NewByteReceived(byte b)
            {
                _parser.NewByteReceived(b);
            }
        });
    }

    public void BleDongleManagerHandlerAdd(IBleDongleManagerHandler e)
    {
        _evList.add(e);
    }

    public void BleDongleManagerHandlerRemove(IBleDongleManagerHandler e)
    {
        _evList.remove(e);
    }

    @Override
    public IProtocolData DataSourceGet()
    {
        return _ds;
    }

    public boolean DataSourceIsBle()
    {
        return _ds instanceof BleTaxDataSource;
    }

    public boolean DataSourceIsWifi()
    {
        return _ds instanceof SocketDataSource;
    }

    public SendDataResult SendAdvertisingNameSet(String name)
    {
        return SendMessage("BNAME", name);
    }

    public SendDataResult SendBleStatusRequest()
    {
        return SendMessage("BSTAT");
    }

    /**
     * The command must be exactly five characters, because the builder's SetCommand rejects any
     * other length.
     */
    public SendDataResult SendMessage(String cmd, String... params)
    {
        // The builder holds one accumulator that SetCommand, AddParam and Build change step by
        // step, so concurrent senders must not interleave.
        synchronized (_bldr)
        {
            byte[] data = _bldr.Build(cmd, params);
            return _ds.SendData(data);
        }
    }

    /**
     * Sends OWRTB with parameters start, length and checksum, then CRLF, then the raw bytes
     * data[start, start+len). The caller must keep start+len within data.
     */
    public SendDataResult SendOtaDataBlock(byte[] data, int start, int len)
    {
        synchronized (_bldr)
        {
            _bldr.SetCommand("OWRTB");
            _bldr.AddParam(Integer.valueOf(start).toString());
            _bldr.AddParam(Integer.valueOf(len).toString());
            // The checksum is the sum of the unsigned byte values. For example, 300 bytes of 0xFF
            // give 76500, and 76500 & 0xFFFF leaves 10964.
            long crc = 0;
            for (int i = start; i < start + len; i++)
                crc += Utilities.Unsigned2Long(data[i]);

            // Gets only the last 16 bits
            crc = crc & 0xFFFF;

            _bldr.AddParam(Integer.valueOf((int)crc).toString());
            data = _bldr.Build(data, start, len);
            return _ds.SendData(data);
        }
    }

    public SendDataResult SendOtaEnabled(boolean enabled)
    {
        // The outer lock is reentrant with the lock SendMessage takes on the same builder, so it
        // neither blocks nor deadlocks.
        synchronized (_bldr)
        {
            String e = enabled ? "1" : "0";
            return SendMessage("OENAB", e);
        }
    }

    public SendDataResult SendOtaInitialize()
    {
        return SendMessage("OINIT");
    }

    public SendDataResult SendOtaProgStart(int fileSize)
    {
        return SendMessage("OPRGS", Integer.valueOf(fileSize).toString());
    }

    public SendDataResult SendPinNameSet(String name)
    {
        // Rejects the PIN before sending unless it is non-empty, numeric and at most six
        // characters; for example "1234" is sent and "1234567" returns PARAMETER_ERROR.
        if (Utilities.StringIsNullOrEmpty(name) || !Utilities.StringIsNumeric(name) || name.length() > 6)
            return SendDataResult.PARAMETER_ERROR;
        return SendMessage("BCODE", name);
    }

    public SendDataResult SendWiFiStatusRequest()
    {
        return SendMessage("WSTAT");
    }

    //endregion

    //region Private Methods

    private void FireBleStatusReceived(BleStatus status)
    {
        // Each handler runs in its own try block so that an exception in one handler is printed
        // and the rest still get the event. The same pattern repeats in every Fire method below.
        for (IBleDongleManagerHandler ev : _evList)
        {
            try
            {
                ev.OnBleStatusReceived(status);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void FireMessageReceived(StringWithCRCDataReceivedEventArgs rxMsg)
    {
        for (IBleDongleManagerHandler ev : _evList)
        {
            try
            {
                ev.OnMessageReceived(rxMsg);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void FireOtaProgrammingStatusReceived(OtaStaus staus)
    {
        for (IBleDongleManagerHandler ev : _evList)
        {
            try
            {
                ev.OnOtaProgrammingStatusReceived(staus);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void FireProgFeedback(BleProgFeedback prgFeedback)
    {
        for (IBleDongleManagerHandler ev : _evList)
        {
            try
            {
                ev.OnBleProgFeedbackReceived(prgFeedback);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private void FireWiFiStatusReceived(WifiStatus status)
    {
        for (IBleDongleManagerHandler ev : _evList)
        {
            try
            {
                ev.OnWifiStatusReceived(status);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    //endregion

    //region Private Properties

    private List<IBleDongleManagerHandler> _evList = new ArrayList<IBleDongleManagerHandler>();
    IProtocolData _ds;

    /**
     * Frames that fail the transmit check are dropped silently. For valid frames the generic event
     * fires first, then at most one typed event.
     */
    StringWithCrcParser.IStringWithCRCMessageListener _list = new StringWithCrcParser.IStringWithCRCMessageListener()
    {
        @Override
        public void OnMessageReceived(Object sender, StringWithCrcParser.StringWithCRCDataReceivedEventArgs args)
        {
            if(args.TransmitOk())
            {
                FireMessageReceived(args);
                // The command is read from bytes 2 to 6 of the frame, right after the two-byte
                // start marker, the same slice that BleDongleMessage.Command reads.
                String cmd = SerializeData.ToString(args._data, 2, 5);
                // Commands other than these four reach handlers only through OnMessageReceived.
                if(cmd.equals("BSTAT"))
                    FireBleStatusReceived(new BleStatus(args));
                else if(cmd.equals("OFBAK"))
                    FireProgFeedback(new BleProgFeedback(args));
                else if(cmd.equals("WSTAT"))
                    FireWiFiStatusReceived(new WifiStatus(args));
                else if(cmd.equals("OENAB"))
                    FireOtaProgrammingStatusReceived(new OtaStaus(args));
            }
        }
    };

    /**
     * Its state is fed only from the data source's byte handler, in the order the bytes arrive.
     */
    StringWithCrcParser _parser;

    // Used to build messages to be sent
    BleDongleMessageBuilder _bldr;
    //endregion
}
