package com.gardaria.protocols.Tools.Update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.gardaria.protocols.Bluetooth.BleDongle.BleDongleManager;
import com.gardaria.protocols.Bluetooth.BleDongle.BleDongleStandIn;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Over-the-air update of the Bluetooth dongle, against the dongle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FwUpdaterBleDongleTest {

    static FwDataInfoBT image(String project, String release, int size) {
        FwDataInfoBT fw = new FwDataInfoBT();
        fw.Data = new byte[size];
        for (int i = 120; i < size; i++) fw.Data[i] = (byte) (i * 7);
        byte[] r = release.getBytes(StandardCharsets.US_ASCII), p = project.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(r, 0, fw.Data, 48, r.length);
        System.arraycopy(p, 0, fw.Data, 80, p.length);
        return fw;
    }

    static List<String> run(BleDongleStandIn dongle, FwDataInfoBT fw) {
        List<String> log = new ArrayList<>();
        FwUpdaterBleDongle updater = new FwUpdaterBleDongle(new BleDongleManager(dongle), e -> log.add(e.Status() + " " + e.Log()));
        updater.SetFirmware(fw);
        FwUpdaterBase.runUpdate(updater);
        updater.Dispose();
        return log;
    }

    @Test(timeout = 60000)
    public void imageIsSentInBlocksProgrammedAndItsReleaseThenRuns() {
        BleDongleStandIn dongle = new BleDongleStandIn("Dongle", "1.02");
        FwDataInfoBT fw = image("Dongle", "1.05", 1300);     // three blocks of at most 580 bytes

        List<String> log = run(dongle, fw);

        assertEquals("Success BT FIRMWARE CORRECTLY UPDATED", log.get(log.size() - 1));
        assertEquals("1.05", dongle.release);
        assertArrayEquals(fw.Data, dongle.image.toByteArray());
    }

    @Test(timeout = 60000)
    public void imageOfAnotherDeviceOrTooShortIsRefusedBeforeAnythingIsSent() {
        BleDongleStandIn dongle = new BleDongleStandIn("Dongle", "1.02");
        List<String> log = run(dongle, image("Meter", "2.00", 1300));
        assertEquals("Fail BT FIRMWARE FILE CHECK ERROR: InvalidDeviceType", log.get(0));

        FwDataInfoBT shortImage = new FwDataInfoBT();
        shortImage.Data = new byte[100];
        log = run(dongle, shortImage);
        assertEquals("Fail BT FIRMWARE FILE CHECK ERROR: InvalidFileData", log.get(0));
        assertFalse(dongle.otaEnabled);
        assertEquals("1.02", dongle.release);
    }
}
