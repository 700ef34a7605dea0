/*
 * Bridges a ComTax6 device to a DataCallback. connect registers this object for raw bytes on the
 * pass-through channel and for digital I/O events on the manager's INOUT channel. NewBytesReceived
 * gathers bytes into a 2048-byte buffer and passes each frame of more than 21 bytes to the
 * listener. A status with the first generic input cleared calls onClose. disconnect removes both
 * registrations and should follow a successful connect.
 */
package unnamed;

import com.gardaria.android.libcomtax2.aitp.objects.EESetupComBaud;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6ChannelINOUT;
import com.gardaria.protocols.ComTax6.ComTax6ChannelPassThru;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;

import java.nio.ByteBuffer;

public final class ComTaxInOutReceiver extends PassThruConfig implements IProtocolDataBytesReceivedHandler, ComTax6ChannelINOUT.IChannelInOutHandler {

	public final DataCallback listener;
	public final ByteBuffer buffer;
	public ComTax6ChannelINOUT channelInOut;
	public ComTax6ChannelPassThru channelPassThru;

	public ComTaxInOutReceiver(DataCallback dataCallback) {
		listener = dataCallback;
		buffer = ByteBuffer.allocate(2048);
	}

	@Override
	public final ComTax6ChannelEnum getChannelType() {
		return ComTax6ChannelEnum.INOUT;
	}

	@Override
	public final EESetupComBaud getBaudRate() {
		return EESetupComBaud.BAUD_1200;
	}

	@Override
	public final boolean connect(ComTax6Manager comTax6Manager, ComTax6ChannelPassThru channelPassThru) {
		this.channelPassThru = channelPassThru;
		channelInOut = comTax6Manager.Channels().ChINOUT();
		if (channelInOut == null) {
			// Returns true without registering any handler when the manager has no INOUT channel;
			// false means both handlers were added.
			return true;
		}

		this.channelPassThru.NewBytesReceivedHandlerAdd(this);

		channelInOut.ChannelInOutHandlerAdd(this);
		channelInOut.SendDgtIOTriggerSet(true, (short) 1);
		return false;
	}

	@Override
	public final void disconnect() {
		if (channelInOut != null) channelInOut.ChannelInOutHandlerRemove(this);
		if (channelPassThru != null) channelPassThru.NewBytesReceivedHandlerRemove(this);
	}

	@Override
	public final void NewBytesReceived(byte[] data) {
		try {
			// Locks the buffer so an append, copy and reset from one call are not interleaved with
			// another.
			synchronized (buffer) {
				buffer.put(data);

				byte[] array = new byte[buffer.position()];
				System.arraycopy(buffer.array(), 0, array, 0, array.length);

				// Bytes build up across calls until more than 21 are held; for example, chunks of
				// 10 and 12 bytes give 22, which are delivered and the buffer reset.
				if (array.length > 21) {
					// Only frames of 23 or more bytes lose a leading zero, so 23 bytes starting
					// with 0 are delivered as 22.
					if (array.length > 22 && array[0] == 0) { // drop a leading zero byte
						final byte[] newBuff = new byte[array.length - 1];
						System.arraycopy(array, 1, newBuff, 0, newBuff.length);
						array = newBuff;
					}

					listener.onData(array);
					// Resetting the position starts the next frame at offset 0; old bytes stay in
					// the array but are overwritten and never copied again.
					buffer.position(0);
				}
			}
		} catch (Exception e) {
			AppLog.error("HaleComTaxManager", "messageRead", e);
			// On any failure, such as a BufferOverflowException once more than 2048 bytes build
			// up, the buffered bytes are discarded.
			buffer.position(0);
		}
	}

	@Override
	public final void OnDgtIOConfigurationReceived(Object sender, ComTax6ChannelINOUT.DgtIOConfiguration configuration) {
	}

	@Override
	public final void OnDgtIOStatusReceived(Object sender, ComTax6ChannelINOUT.DgtIOStatus status) {
		// A status whose first generic input is false is treated as the end of the connection.
		if (!status.InGeneric1()) {
			listener.onClose();
		}
	}

	@Override
	public final void OnOdometerDataReceived(Object sender, ComTax6ChannelINOUT.OdometerData data) {
	}

	@Override
	public final void OnOdometerRealTimeDataReceived(Object sender, ComTax6ChannelINOUT.OdometerRealTimeData data) {
	}

}
