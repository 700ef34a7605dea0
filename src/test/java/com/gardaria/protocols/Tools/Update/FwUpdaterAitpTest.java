package com.gardaria.protocols.Tools.Update;

import static org.junit.Assert.assertEquals;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupInfo;
import com.gardaria.android.libcomtax2.protocol.ComTax2ProtocolManager;
import com.gardaria.android.libcomtax2.protocol.SocketChannel;
import com.gardaria.android.libcomtax2.standin.AitpBoardStandIn;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AITP board's setup block and the Smart Hub image updaters. */
@RunWith(RobolectricTestRunner.class)
public class FwUpdaterAitpTest {

    @Test(timeout = 30000)
    public void setupBlockIsWrittenToTheBoardAndConfirmedByReadingItBack() throws Exception {
        try (AitpBoardStandIn board = new AitpBoardStandIn()) {
            ComTax2ProtocolManager link = new ComTax2ProtocolManager(new SocketChannel("127.0.0.1", board.getPort()));
            try {
                List<String> log = new ArrayList<>();
                FwUpdaterAitpEESetup updater = new FwUpdaterAitpEESetup(new AitpManager(link), e -> log.add(e.Status() + " " + e.Log()));
                FwUpdaterBase.runUpdate(updater);
                assertEquals("[Fail No valid EESetupFile]", log.toString());

                byte[] block = new byte[96];
                for (int i = 0; i < block.length; i++) block[i] = (byte) (i * 5 + 1);
                updater.SetEESetup(new EESetupInfo(block));
                log.clear();
                FwUpdaterBase.runUpdate(updater);
                updater.Dispose();

                assertEquals("Success Programming EESetup Success", log.get(log.size() - 1));
            } finally {
                link.stop();
            }
        }
    }

    @Test(timeout = 10000)
    public void smartHubImageWithABadCrcIsRefusedBeforeAnythingIsSent() {
        byte[] d = new byte[48 + 6];
        byte[] head = String.format("ST02P%-26sGERMA", "SmartHub Taxi").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, d, 0, 36);
        SerializeData.IntSer(6, d, 42);
        SerializeData.ShortSer(Utilities.EvaluateCrc16(d, 48, 6), d, 46);
        d[50] ^= 0x40;

        List<String> log = new ArrayList<>();
        FwUpdaterCt6Aitp updater = new FwUpdaterCt6Aitp(null, new TaximeterManager(), e -> log.add(e.Status() + " " + e.Log()));
        updater.SetFirmware(new FwDataInfoSmartHub(d, "hub.bin"));
        FwUpdaterBase.runUpdate(updater);
        updater.Dispose();

        assertEquals("[Fail SMART HUB FW FILE CHECK ERROR: CrcFail]", log.toString());
    }
}
