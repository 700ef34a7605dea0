/*
 * A Bluetooth layer that passes connection events and messages on to a ChannelHandler in one of
 * two ways, chosen by mode. Mode 0 resumes or pauses the handler's polling and hands over each
 * message whole. Any other mode needs the handler to be a VersionReadManager: connecting sets its
 * haleState, stopping cancels its read timer, and message text goes to version-line parsing.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothSocketHandler extends BluetoothLayer {
    public final int mode;
    public final ChannelHandler target;

    public BluetoothSocketHandler(final ChannelHandler handler, final BluetoothAdapter adapter, final int mode) {
        super(handler.logTag, adapter);
        this.mode = mode;
        target = handler;
    }

    @Override
    public void initLayer() {
        this.initialized = true;
    }

    @Override
    public void onConnected() {
        switch (mode) {
            case 0:
                target.resumePolling();
                break;
            default:
                ((VersionReadManager) target).haleState = 1;
                break;
        }
    }

    @Override
    public void onStop() {
        switch (mode) {
            case 0:
                target.pausePolling();
                break;
            default:
                ((VersionReadManager) target).readTimer.cancel();
                break;
        }
    }

    @Override
    public void handleMessage(final BluetoothMessage message) {
        switch (mode) {
            case 0:
                target.onDataReceived(message);
                break;
            default: {
                final String chunk = new String(message.data);
                VersionReadManager handler = (VersionReadManager) target;
                StringBuilder accumulated = handler.buffer;
                // The new chunk is tried on its own first. Only if that is not accepted is it
                // appended to the shared buffer and the whole accumulated text tried, so a line
                // split across messages can still be read.
                if (!VersionReadManager.handleVersionLine(handler, chunk))
                    VersionReadManager.handleVersionLine(handler, accumulated.append(chunk).toString());
                break;
            }
        }
    }
}
