package unnamed;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads a link's socket: attach blocks while the socket is open and hands each chunk read to the
 * link's worker (threadGuard), which parses it on its own thread. manager is the link.
 */
public final class SocketConnector {
    public final BluetoothLayer manager;

    public SocketConnector(BluetoothLayer manager) {
        this.manager = manager;
    }

    public final void attach(BluetoothSocket socket) throws IOException {
        InputStream in = socket.getInputStream();
        EventDispatcher worker = this.manager.threadGuard;
        worker.start(this.manager.name);
        byte[] buffer = new byte[1024];
        int read;
        while (this.manager.ready && (read = in.read(buffer)) >= 0) {
            if (read > 0) {
                worker.push(Arrays.copyOf(buffer, read));
            }
        }
    }
}
