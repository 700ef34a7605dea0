package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.AskForOldTripsShiftsCommand;
import java.util.GregorianCalendar;
import org.junit.Test;

public class TripsRequestCommandTest {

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
}
