/*
 * A Bluetooth layer that drives a protocol manager to open an AITP channel and a pass-through
 * serial channel, then hands the latter to config. connect() starts the protocol, queries the
 * available channels, closes them all, opens AITP over COM2 or else COM1, writes the AITP setup
 * values and connects config; every failed step calls resetConnection and returns, and only full
 * success sets ready and calls initLayer. onDataReady disconnects config, closes the AITP manager
 * and stops the protocol.
 */
package unnamed;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupQuestions;
import com.gardaria.protocols.ComTax6.ComTax6ChannelCT2;
import com.gardaria.protocols.ComTax6.ComTax6ChannelCTRL;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6ChannelPassThru;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;

public abstract class ProtocolActivity extends BluetoothLayer implements IProtocolConnectionStatusHandler {
    /**
     * Supplies the channel type and baud rate and performs the pass-through connect; it is used
     * without null checks in connect and onDataReady.
     */
    public PassThruConfig config;
    public ComTax6Manager protocolManager;
    public ComTaxQueueManager txQueueManager;
    public IProtocolData protocol;
    /**
     * Stays null until connect opens the AITP channel, hence the check in onDataReady.
     */
    public AitpManager aitpManager;

    public ProtocolActivity(String tag) { super(tag); }

    @Override public final void handleMessage(BluetoothMessage message) { }
    @Override public void connectByMac(String address) { }
    @Override public final void stopThreads() { }
    @Override public void onDataReady() { config.disconnect(); if (aitpManager != null) aitpManager.close(); disconnectProtocol(); }
    @Override public void OnConnectionStatusChanged(Object source, boolean isConnecting) { StringUtils.runSafely(new Runner(this, isConnecting, 1), name, "OnConnectionStatusChanged"); }

    /**
     * Does nothing without a protocol; otherwise stops it, marks the queue manager not running and
     * runs a guarded queue task logged as clearTxQueue.
     */
    public final void disconnectProtocol() {
        if (protocol != null) {
            protocol.ProtocolStop(true);

            txQueueManager.setProtocolRunning(false);
            StringUtils.runSafely(new ManagerTask(txQueueManager, 7), "GardariaComTaxManager", "clearTxQueue");

        }
    }

    public void connect() {
        // ready is cleared before any step, and only the success path at the end of this method
        // sets it again.
        connecting = true;
        ready = false;
        // prepareProtocol() returns true when the protocol could not be started
        if (protocolManager == null || prepareProtocol()) {
            resetConnection();
            return;
        }
        ComTax6ChannelCTRL.CtrlAvailableChannelList availableChannelsList;
        try {
            // The two one-second sleeps block the calling thread.
            Thread.sleep(1000);
            availableChannelsList = protocolManager.ChCTRL().SendAvailableChannelRequestAndWaitResult(2, 1000, 2000);
            if (availableChannelsList == null) {
                resetConnection();
                return;
            }
            protocolManager.ChCTRL().SendChannelCLoseAll();
            Thread.sleep(1000);
        } catch (Exception e) {
            AppLog.error(name, "connect", e);
            resetConnection();
            return;
        }

        if (!availableChannelsList.HasChannel(ComTax6ChannelEnum.AITP) ||
                !availableChannelsList.HasChannel(config.getChannelType())) {
            resetConnection();
            return;
        }
        ComTax6ChannelEnum connectedChannel;
        // COM2 wins when both ports are offered.
        if (availableChannelsList.HasChannel(ComTax6ChannelEnum.COM2))
            connectedChannel = ComTax6ChannelEnum.COM2;
        else if (availableChannelsList.HasChannel(ComTax6ChannelEnum.COM1))
            connectedChannel = ComTax6ChannelEnum.COM1;
        else {
            resetConnection();
            return;
        }
        protocolManager.Channels().ChannelsAddOpen(ComTax6ChannelEnum.AITP, connectedChannel, config.getChannelType());
        ComTax6ChannelCT2 aitpChannel = protocolManager.Channels().ChAITP();
        if (aitpChannel == null) {
            resetConnection();
            return;
        }
        aitpManager = new AitpManager(aitpChannel);
        aitpManager.setEESetupQuestion(EESetupQuestions.IsSpIn3ConnectedToEngine, 1L);
        aitpManager.setEESetupQuestion(EESetupQuestions.SpIn3PowerOnTimeSec, 3L);
        aitpManager.setEESetupQuestion(EESetupQuestions.SpIn3PowerOffTimeSec, 7200L);
        ComTax6ChannelPassThru connectedPassThruChannel;
        // The baud rate goes to the same port that was opened, and that port's pass-through
        // channel is used.
        if (connectedChannel == ComTax6ChannelEnum.COM2) {
            aitpManager.setEESetupAitpCom2(config.getBaudRate());
            connectedPassThruChannel = protocolManager.Channels().ChCOM2();
        } else {
            aitpManager.setEESetupAitpCom1(config.getBaudRate());
            connectedPassThruChannel = protocolManager.Channels().ChCOM1();
        }
        // As with prepareProtocol(), a true result from connect is handled as a failure.
        if (connectedPassThruChannel == null || config.connect(protocolManager, connectedPassThruChannel)) {
            resetConnection();
            return;
        }
        ready = true;
        connecting = false;
        initLayer();
    }

    /**
     * True means failure: no protocol, or one not yet started whose start fails; a running
     * protocol is not restarted, and on success the queue manager is marked running.
     */
    public boolean prepareProtocol() {
        if (protocol == null) return true;
        if (!protocol.ProtocolStartedGet() && !protocol.ProtocolStart()) return true;
        txQueueManager.setProtocolRunning(true);
        return false;
    }

}
