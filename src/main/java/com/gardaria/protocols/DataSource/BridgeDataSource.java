/*
 * A data source with no transport of its own. Outbound SendData goes to a callback given at
 * construction, and inbound data is pushed in through DataRx, which fans it out to the
 * DataSourceBase listeners. Start, stop and the open and started queries always report true
 * because there is nothing to open.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

public class BridgeDataSource extends DataSourceBase
    {
        public BridgeDataSource(IBridgeDataSourceDataSend cbkDataToSend)
            {
                _cbkSend=cbkDataToSend;
            }

            /**
             * Runs every listener on the caller's thread: per-byte listeners byte by byte, then
             * block listeners with the whole array.
             */
            public void DataRx(byte[] buf)
            {

                NewByteReceivedHandlerRaise(buf);
            }

            @Override
            public int EventThreadIDGet()
            {
                return -3;
            }

            IBridgeDataSourceDataSend _cbkSend;

            @Override
            public ProtocolChannelType ProtocolChannelGet()
            {
                return ProtocolChannelType.ShortCut;
            }


            @Override
            public boolean ProtocolComChannelIsOpen()
            {
                return true;
            }

            @Override
            public boolean ProtocolStart()
            {
                return true;
            }

            @Override
            public boolean ProtocolStartedGet()
            {
                return true;
            }

            @Override
            public boolean ProtocolStop(boolean abort)
            {
                return true;
            }

            @Override
            public SendDataResult SendData(byte[] buf)
            {
                // A null callback gives INTERNAL_EXCEPTION instead of throwing.
                if (_cbkSend!=null) {
                    return _cbkSend.OnDataToSend(this, buf);
                }
                return SendDataResult.INTERNAL_EXCEPTION;
            }

            public  interface IBridgeDataSourceDataSend
            {
                /**
                 * The sender is the bridge itself, so one callback can tell several bridges apart.
                 */
                SendDataResult OnDataToSend(Object sender, byte[] buf);
            }

        @Override
        public String TAG()
        {
            return "DSBRDG";
        }
    }
