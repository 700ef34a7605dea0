/*
 * Runs one of a server session's worker loops, chosen by kind: 0 reads incoming lines, 1 connects
 * and writes outgoing lines, and any other value stops the session. The two loops share the
 * session's running and closed flags and two semaphores. The writer releases connectedSignal after
 * each successful connect so the reader starts on the new reader. sendSignal wakes the writer when
 * messages are queued or when a read or write fails. The reader pushes each line into the
 * service's message queue and releases its signal; after many empty reads it starts a kind-2
 * runnable on a background thread, which stops the session.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class ConnectionRunnable implements RemoteTask {

	public final int kind;
	public final ServerSessionBase owner;

	public ConnectionRunnable(ServerSessionBase owner, int kind) {
		this.kind = kind;
        this.owner = owner;
	}

	@Override
	public final void execute() {
		switch (kind) {
			case 0 -> {
				// reads incoming lines and hands them to the service'session message queue
				ServerSessionBase session = this.owner;
				MessageQueue messageQueue = session.service.apiHelper;
				while (session.running && !session.closed) {
					try {
						// Blocks until the connect loop has set up a connection; an interrupt is
						// only logged, and running is checked again right after.
						session.connectedSignal.acquire();
					} catch (InterruptedException e) {
						AppLog.logException(session.tag, "getMessageThread", e);
					}

					if (session.running) {
						// Counts consecutive null reads (end of stream), and each received line
						// resets it to 0.
						int disconnectedCount = 0;
						do {
							try {
								String message = session.reader.readLine();
								if (message != null) {
									((ConcurrentLinkedQueue) messageQueue.messages).add(message);
									((Semaphore) messageQueue.signal).release();
									disconnectedCount = 0;
								} else {
									// The count is compared before it is incremented, so the stop
									// starts on the 21st null read in a row, when the count is 20.
									if (disconnectedCount++ >= 20) {
										StringUtils.runInBackground(new ConnectionRunnable(session, 2), session.tag, "serverClosedConnectionThread");
										break;
									}
								}
							} catch (Exception e) {
								// A read failure while running marks the session closed and wakes
								// the writer, so it leaves its send loop and disconnects.
								e.getMessage();
								if (session.running) {
									session.closed = true;
									session.sendSignal.release();
								}
								break;
							}
						} while (session.running && !session.closed);
					}
				}

			}
			case 1 -> {
				// connects, then writes queued messages until the connection ends; failed connects are retried
				ServerSessionBase session = this.owner;
				int failedConnects = 0;

				while (session.running) {
					session.closed = false;
					session.socket = null;
					// Labelled block: break connected skips the connected path and falls through
					// to the retry handling, as a failed connect would.
					connected:
					if (session.connect()) {
						try {
							session.socket.setTcpNoDelay(true);
							session.inputStream = session.socket.getInputStream();
							session.reader = new BufferedReader(new InputStreamReader(session.inputStream, StandardCharsets.UTF_8));
							session.outputStream = session.socket.getOutputStream();
							session.writer = new BufferedWriter(new OutputStreamWriter(session.outputStream, StandardCharsets.UTF_8));
						} catch (Exception e) {
							try {
								session.socket.close();
							} catch (Exception ignored) {
							}
							// If stream setup fails, the socket is closed and the attempt counts
							// as a failed connect.
							break connected;
						}

						session.onConnected();
						// Released only after the reader and writer are assigned, so the read loop
						// picks up this connection's reader.
						session.connectedSignal.release();

						try {
							session.service.apiHelper.showMessage(null, session.service.getString(R.string.server_connected, session.remoteAddress.getAddress().getHostAddress()));
						} catch (Exception ignored) {
						}

						while (session.running && !session.closed) {
							if (session.outgoingQueue.isEmpty()) {
								try {
									session.sendSignal.acquire();
								} catch (Exception e) {
									AppLog.logException(session.tag, "sendMessageThread", e);
								}
							} else {
								// The line leaves the queue once it is written (or its write failed): a send waiting
								// for it returns only then, so a close right after the send (the logout's) comes after it.
								String msg = (String) session.outgoingQueue.peek();
								// Skips a head that is already gone and checks the queue again.
								if (msg == null) continue;

								try {
									// Once output is shut down the line is not written, but the
									// finally block still removes it from the queue.
									if (!session.socket.isOutputShutdown()) {
										session.writer.append(msg);
										session.writer.newLine();
										session.writer.flush();
									}
								} catch (Exception e) {
									e.getMessage();
									if (session.running) {
										session.closed = true;
										session.sendSignal.release();
									}
									break;
								} finally {
									session.outgoingQueue.remove(msg);
								}
							}
						}

						session.disconnect();
						// The loop ends only when the session was closed with nothing left to
						// send; otherwise it reconnects with the failure count reset, and a
						// stopped session leaves through the while check.
						if (session.closed && session.outgoingQueue.isEmpty()) {
							session.connectionLostFlag = true;
							session.onDisconnected();
							break;
						}
						failedConnects = 0;
						continue;
					}

					// When no retry is wanted the loop ends without calling onDisconnected.
					if (!session.shouldRetry()) {
						break;
					}

					// Gives up after four failed connects in a row, counting from 0 to 3.
					if (failedConnects >= 3) {
						session.disconnect();
						session.connectionLostFlag = true;
						session.onDisconnected();
						break;
					}

					try {
						// Waits up to one second between attempts; a release of sendSignal ends
						// the wait early.
						session.sendSignal.tryAcquire(1L, TimeUnit.SECONDS);
					} catch (Exception e) {
						AppLog.logException(session.tag, "connectionThread", e);
					}

					failedConnects++;
				}

			}
			// The read loop uses kind 2 to reach this branch.
			default -> this.owner.stop();
		}
	}
}
