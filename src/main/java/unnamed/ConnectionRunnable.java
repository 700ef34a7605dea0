package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * One task type for three session loops. Kind 0 reads, kind 1 connects and writes, and any other
 * kind stops the owner.
 */
public final class ConnectionRunnable implements RemoteTask {

	public final int kind;
	public final ServerSessionBase owner;

	public ConnectionRunnable(ServerSessionBase owner, int kid) {
		this.kind = kid;
        this.owner = owner;
	}

	@Override
	public final void execute() {
		switch (kind) {
			case 0 -> {
				// reads incoming lines and hands them to the service's message queue
				ServerSessionBase s = this.owner;
				MessageQueue qq = s.service.apiHelper;
				while (s.running && !s.closed) {
					try {
						// Waits until the writer loop reports a connection. An interrupt is only
						// logged, and the loop then re-checks running.
						s.connectedSignal.acquire();
					} catch (InterruptedException e) {
						AppLog.logException(s.tag, "getMessageThread", e);
					}

					if (s.running) {
						int disconnectedCount = 0;
						do {
							try {
								String message = s.reader.readLine();
								if (message != null) {
									((ConcurrentLinkedQueue) qq.messages).add(message);
									((Semaphore) qq.signal).release();
									disconnectedCount = 0;
								} else {
									// readLine returns null at end of stream. On the 21st null in
									// a row, a kind 2 task is started on its own thread and stops
									// the session.
									if (disconnectedCount++ >= 20) {
										StringUtils.runInBackground(new ConnectionRunnable(s, 2), s.tag, "serverClosedConnectionThread");
										break;
									}
								}
							} catch (Exception e) {
								e.getMessage();
								// Marks the session closed and wakes the writer loop so it leaves
								// too.
								if (s.running) {
									s.closed = true;
									s.sendSignal.release();
								}
								break;
							}
						} while (s.running && !s.closed);
					}
				}

			}
			case 1 -> {
				// connects, then writes queued messages until the connection ends; failed connects are retried
				ServerSessionBase s1 = this.owner;
				int i = 0;

				while (s1.running) {
					// Reset before every attempt, so an earlier close does not end the new
					// connection.
					s1.closed = false;
					s1.socket = null;
					connected:
					if (s1.connect()) {
						try {
							s1.socket.setTcpNoDelay(true);
							s1.inputStream = s1.socket.getInputStream();
							s1.reader = new BufferedReader(new InputStreamReader(s1.inputStream, StandardCharsets.UTF_8));
							s1.outputStream = s1.socket.getOutputStream();
							s1.writer = new BufferedWriter(new OutputStreamWriter(s1.outputStream, StandardCharsets.UTF_8));
						} catch (Exception e) {
							// A failed stream setup falls through to the retry check, like a
							// failed connect.
							try {
								s1.socket.close();
							} catch (Exception ignored) {
							}
							break connected;
						}

						s1.onConnected();
						s1.connectedSignal.release();

						try {
							s1.service.apiHelper.showMessage(null, s1.service.getString(2131886736, s1.remoteAddress.getAddress().getHostAddress()));
						} catch (Exception ignored) {
						}

						while (s1.running && !s1.closed) {
							if (s1.outgoingQueue.isEmpty()) {
								try {
									s1.sendSignal.acquire();
								} catch (Exception e) {
									AppLog.logException(s1.tag, "sendMessageThread", e);
								}
							} else {
								// The line leaves the queue once it is written (or its write failed): a send waiting
								// for it returns only then, so a close right after the send (the logout's) comes after it.
								String msg = (String) s1.outgoingQueue.peek();
								if (msg == null) continue;

								try {
									if (!s1.socket.isOutputShutdown()) {
										s1.writer.append(msg);
										s1.writer.newLine();
										s1.writer.flush();
									}
								} catch (Exception e) {
									e.getMessage();
									if (s1.running) {
										s1.closed = true;
										s1.sendSignal.release();
									}
									break;
								} finally {
									s1.outgoingQueue.remove(msg);
								}
							}
						}

						s1.disconnect();
						// A close with nothing left to send reports the loss and ends the loop.
						// Otherwise it reconnects with the retry count reset.
						if (s1.closed && s1.outgoingQueue.isEmpty()) {
							s1.connectionLostFlag = true;
							s1.onDisconnected();
							break;
						}
						i = 0;
						continue;
					}

					if (!s1.shouldRetry()) {
						break;
					}

					// Gives up after four failed connects in a row, counting i from 0 to 3.
					if (i >= 3) {
						s1.disconnect();
						s1.connectionLostFlag = true;
						s1.onDisconnected();
						break;
					}

					try {
						// Waits up to one second between attempts. A release of sendSignal cuts
						// the wait short.
						s1.sendSignal.tryAcquire(1L, TimeUnit.SECONDS);
					} catch (Exception e) {
						AppLog.logException(s1.tag, "connectionThread", e);
					}

					i++;
				}

			}
			default -> this.owner.stop();
		}
	}
}
