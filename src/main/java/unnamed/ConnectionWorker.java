/*
 * Runs one of two jobs for a BluetoothPacketHandler, chosen by mode. Mode 0 builds one keep-alive
 * packet and enqueues it. Any other mode runs the send loop, which keeps sending the head of the
 * handler's message queue for as long as sending is true.
 */
package unnamed;

public final class ConnectionWorker implements RemoteTask {
	public final int mode;
	public final BluetoothPacketHandler connection;

	public ConnectionWorker(BluetoothPacketHandler connection, int mode) {
		this.mode = mode;
		this.connection = connection;
	}

	@Override
	public final void execute() throws InterruptedException {
		switch (mode) {
			case 0:
				AbstractTask keepAlivePacket = new Packet(2);
				Block header = new Block();
				keepAlivePacket.block = header;
				header.header = new byte[] { 'G', '1' };
				header.sender = 2;
				header.receiver = 1;
				keepAlivePacket.fields     = new SerializableWrapper[1];
				keepAlivePacket.fields[0]  = new SerializableWrapper(1, 0, Byte.valueOf((byte) 0));
				keepAlivePacket.fields[0].payload = (byte) 0xB4;
				connection.enqueueMessage(keepAlivePacket, "Keep Alive Request G1");
				break;
			default:
				CompatHolder semaphore = connection.worker;
				// Each send waits 1000 ms for an answer when skipAckDelay is set, and 1500 ms
				// otherwise.
				long waitTime = connection.skipAckDelay ? 1000 : 1500;
				connection.responseCount = 0;
				while (connection.sending) {
					// peek leaves the frame queued, so the same frame is sent again on the next
					// pass unless something else removes it.
					QueuedFrame message = (QueuedFrame) connection.messageQueue.peek();
					if (message != null) {
						if (connection.responseCount == 0) {
							Thread.sleep(500);
						}
						byte[] messageData = message.bytes;
						connection.send(message.command, messageData);
						// A wait that times out while still sending adds one to responseCount, and
						// the sixth such timeout (count above 5) resets the connection.
						if (connection.sending && !semaphore.awaitSemaphore(waitTime)
								&& connection.sending && ++connection.responseCount > 5) {
							connection.resetConnection();
						}
					} else {
						semaphore.releaseSemaphore();
					}
				}
				break;
		}
	}
}
