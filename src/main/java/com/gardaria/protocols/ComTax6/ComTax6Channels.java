/*
 * Holds the channel objects of one ComTax6Manager in a table indexed by channel enum value, with
 * typed accessors that cast each slot to the class ChannelAdd creates for it. ChannelsAddOpen asks
 * the control channel which channels the device offers, creates local objects for the requested
 * ones and opens any the device reports closed. It also manages at most one external taximeter
 * protocol manager. That manager runs either over a COM pass-thru channel, after the port baud is
 * set over the AITP channel, or over a USB serial port of the hub's USB data source;
 * ChTAX_Ext_Dispose releases it by the matching route.
 */
package com.gardaria.protocols.ComTax6;

import android.util.Log;

import com.gardaria.android.libcomtax2.aitp.objects.EESetupComBaud;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupQuestions;
import com.gardaria.android.libcomtax2.protocol.ComTax2ProtocolManager2;
import com.gardaria.android.libcomtax2.protocol.IComTax2ProtocolManager;
import com.gardaria.protocols.DataSource.SerialPortUsbDataSource;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Usb.UsbConnectionManagerSerialDriver;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

public class ComTax6Channels {

    /**
     * Remembers which route created _chTaxExt, so ChTAX_Ext_Dispose can release it the same way.
     */
    private ChTAX_Ext_PortsEnum _chTaxExtPort;
    private ComTax2ProtocolManager2 _chTaxExt;
    private EESetupComBaud _chTaxExtBaud;

    ComTax6Manager _ct6m;
    /**
     * Slots stay null until ChannelAdd fills them; enum values must lie in 0..126 or indexing
     * throws.
     */
    ComTax6Channel[] _channels;

    public ComTax6Channels(ComTax6Manager ct6m)
    {
        super();
        _channels = new ComTax6Channel[127];
        _ct6m = ct6m;
    }

    public ComTax6ChannelCT2 ChAITP() {
        // Like the other Ch accessors, returns null if the channel was never added; the cast
        // matches the class ChannelAdd builds for this enum value.
        return (ComTax6ChannelCT2)_channels[ComTax6ChannelEnum.AITP.Value()];
    }

    public ComTax6ChannelPassThru ChCAN1() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.CAN1.Value()];
    }

    public ComTax6ChannelCanGeneric ChCAN1_Generic() {
        return (ComTax6ChannelCanGeneric)_channels[ComTax6ChannelEnum.CAN1_GEN.Value()];
    }

    public ComTax6ChannelOBD2 ChCAN1_OBD2() {
        return (ComTax6ChannelOBD2)_channels[ComTax6ChannelEnum.CAN1_OBD2.Value()];
    }

    public ComTax6ChannelPassThru ChCAN2() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.CAN2.Value()];
    }

    public ComTax6ChannelCanGeneric ChCAN2_Generic() {
        return (ComTax6ChannelCanGeneric)_channels[ComTax6ChannelEnum.CAN2_GEN.Value()];
    }

    public ComTax6ChannelPassThru ChCOM1() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.COM1.Value()];
    }

    public ComTax6ChannelPassThru ChCOM2() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.COM2.Value()];
    }

    public ComTax6ChannelCTRL ChControl() {
        return (ComTax6ChannelCTRL)_channels[ComTax6ChannelEnum.CTRL.Value()];
    }

    public ComTax6ChannelINOUT ChINOUT() {
        return (ComTax6ChannelINOUT)_channels[ComTax6ChannelEnum.INOUT.Value()];
    }

    public ComTax6ChannelPassThru ChKLine() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.KLINE.Value()];
    }

    public ComTax6ChannelOneWire ChOneWire() {
        return (ComTax6ChannelOneWire)_channels[ComTax6ChannelEnum.ONEWIRE.Value()];
    }

    public ComTax6ChannelPassThru ChQrScan() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.QRSCAN.Value()];
    }

    public ComTax6ChannelCT2 ChTAX() {
        return (ComTax6ChannelCT2)_channels[ComTax6ChannelEnum.TAX.Value()];
    }

    public IComTax2ProtocolManager ChTAX_Ext() {
        // Null unless ChTAX_Ext_Init has succeeded with no dispose since.
        return _chTaxExt;
    }

    public boolean ChTAX_Ext_Dispose() {
        // For AITP ports the manager runs over a device COM channel, so that channel is closed
        // through the control channel. For USB ports the manager itself is disposed. Returns true
        // when nothing is left, including when nothing was initialized.
        if (_chTaxExt != null) {
            if (_chTaxExtPort == ChTAX_Ext_PortsEnum.AITP1
                    || _chTaxExtPort == ChTAX_Ext_PortsEnum.AITP2) {
                _ct6m.ChCTRL().SendChannelCLose(
                        (_chTaxExtPort == ChTAX_Ext_PortsEnum.AITP1) ? ComTax6ChannelEnum.COM1 : ComTax6ChannelEnum.COM2);
                _chTaxExt = null;
            } else if (_chTaxExtPort == ChTAX_Ext_PortsEnum.USB1
                    || _chTaxExtPort == ChTAX_Ext_PortsEnum.USB2) {
                _chTaxExt.Dispose();
                _chTaxExt = null;
            }
        }
        return _chTaxExt == null;
    }

    public boolean ChTAX_Ext_Init(ChTAX_Ext_PortsEnum port, EESetupComBaud baud) {
        // Only one external taximeter may exist, so ChTAX_Ext_Dispose must run before
        // re-initializing.
        if (_chTaxExt != null) {
            Log.w(_ct6m.TAG, "ChTAX_Ext_Init FAIL: external taximeter already initialized");
            return false;
        }
        if (port == ChTAX_Ext_PortsEnum.AITP1
                || port == ChTAX_Ext_PortsEnum.AITP2) {
            // open aitp channel
            boolean isCom1 = (port == ChTAX_Ext_PortsEnum.AITP1);
            // The baud is set through the AITP channel, so that channel must have been added
            // already.
            if (ChAITP() == null) {
                Log.w(_ct6m.TAG, "ChTAX_Ext_Init FAIL: can't open a taximeter external channel if aitp channel is closed");
                return false;
            }
            // set baud
            SendDataResult sdr = SendDataResult.MESSAGE_FAILED;
            // The baud-set request is sent twice with a 100 ms pause after each; only the result
            // of the second attempt decides success.
            for (int i = 0; i < 2; ++i)
            {
                sdr = ChAITP().SendCt2MessageAndWaitAck(
                        "SS",
                        new byte[] {
                                isCom1 ? EESetupQuestions.Com1BaudRateSet.getValue() : EESetupQuestions.Com2BaudRateSet.getValue(),
                                baud.Value()
                        }
                );
                UtilitiesAndroid.ThreadSleep(100);
            }
            if (sdr != SendDataResult.OK) {
                Log.w(_ct6m.TAG, "ChTAX_Ext_Init FAIL: can't set aitp baud");
                return false;
            }
            // open channel
            ComTax6ChannelCTRL.CtrlAvailableChannelList acl = ChannelsAddOpen(
                    isCom1 ? ComTax6ChannelEnum.COM1 : ComTax6ChannelEnum.COM2);
            // The list returned by ChannelsAddOpen is re-read after opening, so this confirms the
            // device now lists the COM channel.
            if (acl == null || !acl.HasChannel(isCom1 ? ComTax6ChannelEnum.COM1 : ComTax6ChannelEnum.COM2)) {
                Log.w(_ct6m.TAG, "ChTAX_Ext_Init FAIL: can't open aitp channel");
                return false;
            }
            // create taximeter
            _chTaxExt = new ComTax2ProtocolManager2(
                    null,
                    (isCom1 ? ChCOM1() : ChCOM2()));
            _chTaxExtPort = port;
            _chTaxExtBaud = baud;
            Log.i(_ct6m.TAG, "ChTAX_Ext_Init SUCCESS on " + port + " baud: " + baud);
            return true;
        } else if (port == ChTAX_Ext_PortsEnum.USB1
                || port == ChTAX_Ext_PortsEnum.USB2) {
            // open usb serial connection
            // port baud is required
            if (baud == null) {
                Log.w(_ct6m.TAG, "ChTAX_Ext_Init FAIL: on USB serial port baud can't be null");
                return false;
            }
            // The USB route requires the manager's data source to be a SmartHubDataSourceManager
            // that exposes a USB data source with a serial connection manager.
            if (!(_ct6m._ds instanceof SmartHubDataSourceManager)
                    || ((SmartHubDataSourceManager) _ct6m._ds).DsUsbGet() == null
                    || ((SmartHubDataSourceManager) _ct6m._ds).DsUsbGet().ConnectionManager() == null) {
                Log.w(_ct6m.TAG, "ChTAX_Ext_Init FAIL usb connected "
                        + "taximeter is available only if smart hub " +
                        "is connected whit USB reial and initialize with USB serial connection manager ");
                return false;
            }
            UsbConnectionManagerSerialDriver usbcm = ((SmartHubDataSourceManager)_ct6m._ds).DsUsbGet().ConnectionManager();
            boolean isCom1 = (port == ChTAX_Ext_PortsEnum.USB1);
            SerialPortUsbDataSource spuds = null;
            try {
                // Uses the first USB serial driver and picks the port index for COM1 or COM2. Any
                // exception while creating the port is printed and leaves spuds null, which is
                // reported as a failure below.
                spuds = new SerialPortUsbDataSource(usbcm.ContextRef(), usbcm.UsbSerialDrivers().get(0),
                        (isCom1) ? SmartHubDataSourceManager.USB_COM_INDEX_COM1 : SmartHubDataSourceManager.USB_COM_INDEX_COM2,
                        EESetupComBaud.ToPortBaud(baud));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (spuds == null) {
                Log.w(_ct6m.TAG, "ChTAX_Ext_Init FAIL: unable to create USB serial port");
                return false;
            }
            // State is recorded, and the connection manager attached, before ProtocolStart runs.
            _chTaxExt = new ComTax2ProtocolManager2(null, spuds);
            _chTaxExtPort = port;
            _chTaxExtBaud = baud;
            spuds.ConnectionManagerSet(usbcm);
            spuds.ProtocolStart();
            Log.i(_ct6m.TAG, "ChTAX_Ext_Init SUCCESS on " + port + " baud: " + baud);
            return true;
        }
        // Reached only for a null port, since all four enum values are handled above.
        return false;
    }

    public ComTax6ChannelPassThru ChUSER1() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.USER1.Value()];
    }

    public ComTax6ChannelPassThru ChUSER2() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.USER2.Value()];
    }

    public ComTax6ChannelPassThru ChUSER3() {
        return (ComTax6ChannelPassThru)_channels[ComTax6ChannelEnum.USER3.Value()];
    }

    /**
     * Add a channel to the list (if not yet present) and return the channel
     * @param knowChn known channel enum value
     * @return ComTax6Channel
     */
    public ComTax6Channel ChannelAdd(ComTax6ChannelEnum knowChn) {
        // An existing channel is returned unchanged, so repeated calls never replace a channel or
        // re-run Init.
        ComTax6Channel chn = ChannelGet(knowChn);
        if (chn != null) return chn;
        // Each known enum value maps to its channel class; the typed accessors above depend on
        // these pairings for their casts.
        switch (knowChn) {
            case CTRL:
                chn = new ComTax6ChannelCTRL();
                _channels[ComTax6ChannelEnum.CTRL.Value()] = chn;
                break;
            case AITP:
            case TAX:
                chn = new ComTax6ChannelCT2(knowChn);
                break;
            case INOUT:
                chn = new ComTax6ChannelINOUT();
                break;
            case KLINE:
            case COM1:
            case COM2:
            case CAN1:
            case CAN2:
            case USER1:
            case USER2:
            case USER3:
            case QRSCAN:
                chn = new ComTax6ChannelPassThru(knowChn);
                break;
            case ONEWIRE:
                chn = new ComTax6ChannelOneWire();
                break;
            case CAN1_OBD2:
                chn = new ComTax6ChannelOBD2(knowChn);
                break;
            case CAN1_GEN:
            case CAN2_GEN:
                chn = new ComTax6ChannelCanGeneric(knowChn);
                break;
            default:
                chn = null;
                break;
        }
        if (chn != null) _channels[knowChn.Value()] = chn;
        // A new channel is linked to the manager through Init before being returned.
        chn.Init(_ct6m);
        return chn;
    }

    /**
     * Get a channel
     * @param knowChn known channel enum value
     * @return Channel or null if not present
     */
    public ComTax6Channel ChannelGet(ComTax6ChannelEnum knowChn) {
        // Plain table lookup; null when the channel was not added.
        return _channels[knowChn.Value()];
    }

    public ComTax6ChannelCTRL.CtrlAvailableChannelList ChannelsAddOpen(ComTax6ChannelEnum... knowChns) {
        Log.i(_ct6m.TAG, "ChannelsAddOpen: " + Utilities.ArrayPrint(" | ", knowChns));
        ComTax6ChannelCTRL.CtrlAvailableChannelList acl = _ct6m.ChCTRL().SendAvailableChannelRequestAndWaitResult(2, 10, 1000);
        // Returns null without touching any channel when the device's channel list cannot be
        // obtained.
        if (acl == null) return null;
        for (int i = 0; i < knowChns.length; ++i) {
            // Channels the device does not offer are skipped silently; the caller detects them in
            // the returned list.
            if (!acl.HasChannel(knowChns[i])) continue;
            ChannelAdd(knowChns[i]);
            // Blocks until the device acknowledges the open, retrying once per second with no
            // limit.
            if (!acl.ChannelGet(knowChns[i]).IsOpen()) {
                // open channel
                while (_ct6m.ChCTRL().SendChannelOpenAndWaitAck(knowChns[i]) != SendDataResult.OK) {
                    UtilitiesAndroid.ThreadSleep(1000);
                }
            }
        }
        // A fresh list is requested so the caller sees the open states produced by the opens
        // above.
        return _ct6m.ChCTRL().SendAvailableChannelRequestAndWaitResult(2, 0, 1000);
    }

    /* --- Enums ------------------------------------------------ */

    public enum ChTAX_Ext_PortsEnum {
        USB1((byte)0),
        USB2((byte)1),
        AITP1((byte)2),
        AITP2((byte)3);

        private byte _value;
        ChTAX_Ext_PortsEnum(byte value) {
            _value = value;
        }

        public byte Value() {
            return _value;
        }

        /**
         * Linear search over the four values; returns null for any byte without a match.
         */
        public static ChTAX_Ext_PortsEnum ToEnum(byte byteValue) {
            ChTAX_Ext_PortsEnum[] values = ChTAX_Ext_PortsEnum.values();
            for (ChTAX_Ext_PortsEnum pve : values) {
                if (pve.Value() != byteValue) continue;
                return pve;
            }
            return null;
        }
    } // enum ChTAX_Ext_PortsEnum
}
