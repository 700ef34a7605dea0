/*
 * Each parse call replaces pauseData with a fresh PauseData whose IsOpen is true when the first
 * field's payload, cast to byte, is nonzero.
 */
package unnamed;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.PauseData;

public final class PausePacketHandler extends AbstractTask {
    public PauseData pauseData;

    @Override
    public final void parse() {
        PauseData data = new PauseData();
        pauseData = data;
        data.IsOpen = (byte) fields[0].payload != 0;
    }
}
