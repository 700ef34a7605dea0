/*
 * Parses framed responses from a serial connection and schedules follow-up work by posting new
 * instances of itself with a kind code that execute later acts on. apply reads a two-byte header,
 * a two-byte length and the payload. Depending on these, it frees the spooler semaphore, schedules
 * a delayed spooler wait or schedules a resend. execute sleeps and then, depending on kind, sends
 * a fixed command, resends lastCommand, clears the ready flag or resets the session.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

public final class SerialResponseHandler implements LocationTarget, RemoteTask {
   public final int kind;
   public final SerialConnection connection;

   public SerialResponseHandler(SerialConnection connection, int kind) {
      this.kind = kind;
      this.connection = connection;
   }

   @Override
   public void apply(Object value) {
      byte[] response = (byte[])value;
      SerialConnection connection = this.connection;
      String tag = connection.tag;
      CompatHolder spooler = connection.spooler;
      // Responses shorter than four bytes lack a full header and are ignored.
      if (response.length >= 4) {
         byte[] header = new byte[]{response[0], response[1]};
         if (StringUtils.matchesHeader(6, 0, header)) {
            byte[] lengthBytes = new byte[]{response[2], response[3]};
            ByteBuffer lengthBuffer = ByteBuffer.allocate(2);
            // ByteBuffer reads big-endian by default, so bytes 0x00 0x05 give a length of 5.
            short length = lengthBuffer.put(lengthBytes).getShort(0);
            byte[] payload = new byte[length];
            System.arraycopy(response, 4, payload, 0, length);
            if (length == 2 && payload[0] == 3 && payload[1] == 0) {
               try {
                  // An IOException from this send is swallowed, so the spooler is still released.
                  connection.send("\n".getBytes());
               } catch (IOException e) {
               }

               spooler.tryReleaseSemaphore();
            } else if (length >= 4) {
               byte[] statusBytes = new byte[]{payload[2], payload[3]};
               // Status is payload bytes 2 and 3 read big-endian. For example, 0x03 0x01 gives 769
               // and frees the spooler, while 0x03 0x00 gives 768 and falls through to the
               // queued-threads check.
               if (ByteBuffer.allocate(2).put(statusBytes).getShort(0) > 768) {
                  spooler.tryReleaseSemaphore();
               } else if (((Semaphore)((SoundQueue)spooler.target).semaphore).hasQueuedThreads()) {
                  // A wait task is only posted while some thread is blocked on the spooler
                  // semaphore. Kind 1 sleeps three seconds and then calls setReady(false).
                  SerialResponseHandler waitTask = new SerialResponseHandler(connection, 1);
                  StringUtils.postTask(waitTask, tag, "waitForFreeSpooler(false)");
               }
            } else if (length == 0) {
               // empty payload: nothing to do
            } else if (((Semaphore)((SoundQueue)spooler.target).semaphore).hasQueuedThreads()) {
               // This path is reached for lengths 1 and 3 and for two-byte payloads other than 3,
               // 0.
               SerialResponseHandler waitTask = new SerialResponseHandler(connection, 1);
               StringUtils.postTask(waitTask, tag, "waitForFreeSpooler(false)");
            }
         } else if (StringUtils.matchesHeader(3, 254, header) && ((Semaphore)((SoundQueue)connection.writer.target).semaphore)
            .hasQueuedThreads()) {
            // Header 3, 254 with a thread waiting on the writer semaphore schedules a resend of
            // lastCommand after one second.
            SerialResponseHandler resendTask = new SerialResponseHandler(connection, 2);
            StringUtils.postTask(resendTask, tag, "resend");
         }
      }
   }

   @Override
   public void execute() throws IOException, InterruptedException {
      int kind = this.kind;
      SerialConnection connection = this.connection;
      switch (kind) {
         case 3:
            SystemClock.sleep(1000L);
            // Kind 3 sends only if the connection still reports connected after the pause.
            if (connection.status.connected) {
               connection.send(new byte[]{4, 23});
            }
            break;
         case 2:
            Thread.sleep(1000L);
            connection.send(connection.lastCommand);
            break;
         case 1:
            Thread.sleep(3000L);
            connection.setReady(false);
            break;
         default:
            // Any kind not listed resets the session.
            SerialConnection.resetSession(connection);
      }
   }
}
