package unnamed;

import com.gardaria.android.libcomtax2.aitp.objects.EESetupComBaud;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6ChannelPassThru;
import com.gardaria.protocols.ComTax6.ComTax6Manager;

/**
 * A device a ProtocolActivity reaches through the ComTax6 hub: the hub channel it needs besides
 * the COM port, the COM port's baud rate, and joining to and leaving the COM pass-through channel.
 */
public abstract class PassThruConfig {
    public abstract ComTax6ChannelEnum getChannelType();

    public abstract EESetupComBaud getBaudRate();

    /** Joins the device to the pass-through channel; true when that failed. */
    public abstract boolean connect(ComTax6Manager comTax6Manager, ComTax6ChannelPassThru channelPassThru);

    public abstract void disconnect();

    /**
     * Joins the device through the hub once its link is up: over the pass-through channel given;
     * true when that failed. A device the hub also serves on a channel of its own overrides this
     * for the call without a pass-through channel.
     */
    public boolean start(ComTax6Manager comTax6Manager, ComTax6ChannelPassThru channelPassThru) {
        return channelPassThru == null || connect(comTax6Manager, channelPassThru);
    }
}
