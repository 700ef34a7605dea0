package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.AskForOldTripsShiftsCommand;
import java.util.GregorianCalendar;
import org.junit.Test;

public class DigitaxMessagesTest {

    @Test
    public void oldTripsRequestCarriesSearchCountNumberAndFromDate() {
        AskForOldTripsShiftsCommand ask = new AskForOldTripsShiftsCommand();
        ask.QuickSearch = true;
        ask.MaxRecordToTransmit = 10;
        ask.RecordSequentialNumber = 300;
        ask.FromDate = new GregorianCalendar(2026, 2, 5, 14, 30).getTime();
        TripsRequestCommand request = new TripsRequestCommand(ask, 0);

        request.writeFields();

        assertEquals("B3", request.block.asString());
        assertArrayEquals(new byte[]{1, 10, 44, 1, 5, 3, 26, 14, 30}, request.block.data);
    }

    @Test
    public void receivedPauseFrameIsReadOnceItsDataIsWhole() {
        // Sender 1, receiver 2, command "PA" (top bit set on the first letter), sequence 1,
        // data {1, 0, 0}, checksum byte.
        PausePacketHandler pause = new PausePacketHandler();
        pause.block = new Block(new byte[]{1, 0, 2, 0, (byte) ('P' | 0x80), 'A', 1, 1, 0, 0, 0x55});
        pause.valid = true;
        pause.fields = new SerializableWrapper[]{new SerializableWrapper(1, 0, 0), new SerializableWrapper(4, 12, 0)};
        assertFalse(pause.isComplete());

        pause.fields = new SerializableWrapper[]{new SerializableWrapper(1, 0, 0), new SerializableWrapper(2, 13, 0)};
        assertTrue(pause.isComplete());
        assertEquals("PA", pause.block.asString());
        assertTrue(pause.pauseData.IsOpen);
    }
}
