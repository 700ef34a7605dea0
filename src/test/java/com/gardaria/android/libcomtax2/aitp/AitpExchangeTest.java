package com.gardaria.android.libcomtax2.aitp;

import static org.junit.Assert.assertEquals;

import com.gardaria.android.libcomtax2.aitp.messages.OdometerResponse;
import com.gardaria.android.libcomtax2.aitp.objects.OdometerData;
import com.gardaria.android.libcomtax2.protocol.ComTax2ProtocolManager;
import com.gardaria.android.libcomtax2.protocol.SocketChannel;
import com.gardaria.android.libcomtax2.standin.AitpBoardStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AitpExchangeTest {
    @Test(timeout = 30000)
    public void odometerIsSetReadAndResetOverTheSocketLink() throws Exception {
        try (AitpBoardStandIn board = new AitpBoardStandIn()) {
            ComTax2ProtocolManager link = new ComTax2ProtocolManager(new SocketChannel("127.0.0.1", board.getPort()));
            AitpManager aitp = new AitpManager(link);
            try {
                aitp.setWheelCodePulsesPerKm(8000);
                board.drive(2000, 42.5);

                OdometerData read = aitp.getOdometerData(false, 5000).getOdometerData();
                assertEquals(8000, read.WheelCodePulsesKm);
                assertEquals(2000, read.PulsesFromReset);
                assertEquals(250.0, read.MetersFromReset, 0.001);
                assertEquals(42.5, read.RealTimeSpeed(), 0.001);

                OdometerResponse reset = aitp.getOdometerData(true, 5000);
                assertEquals(0, reset.getOdometerData().PulsesFromReset);
            } finally {
                link.stop();
            }
        }
    }
}
