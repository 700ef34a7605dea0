// Stand-in for the Bluetooth dongle at the far end of its link (a device, not rebuilt). It reads
// the dongle commands the terminal sends ("!@CMD=p1,p2" and CRLF; a data block's bytes follow its
// line) and answers as the dongle's firmware does: BSTAT with its project name, running release,
// advertising name and pin; OENAB switches over-the-air programming; OINIT, OWRTB and OPRGS get a
// programming feedback OFBAK=status,error (1 ready, 2 block stored, 3 programming started; error 1
// when programming is off, a block's 16-bit sum or offset is wrong, or the image is not for this
// dongle's project or not the size announced). After OPRGS the image's release is the running one.
package com.gardaria.protocols.Bluetooth.BleDongle;

import com.gardaria.protocols.DataSource.DummyDataSource;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class BleDongleStandIn extends DummyDataSource {
    public String project;
    public String release;
    public String name = "Taxi";
    public int pin = 1234;
    public boolean otaEnabled;
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private IProtocolDataNewByteReceivedHandler terminal;

    public BleDongleStandIn(String project, String release) {
        this.project = project;
        this.release = release;
    }

    @Override
    public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler handler) {
        terminal = handler;
    }

    private void reply(String cmd, Object... params) {
        StringBuilder sb = new StringBuilder("!@").append(cmd).append('=');
        for (int i = 0; i < params.length; i++) sb.append(i == 0 ? "" : ",").append(params[i]);
        for (byte b : sb.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII)) terminal.NewByteReceived(b);
    }

    private static String text(byte[] img, int at, int len) {
        return new String(img, at, len, StandardCharsets.US_ASCII).trim();
    }

    @Override
    public synchronized SendDataResult SendData(byte[] buf) {
        int eol = 0;
        while (eol + 1 < buf.length && !(buf[eol] == '\r' && buf[eol + 1] == '\n')) eol++;
        String line = new String(buf, 0, eol, StandardCharsets.US_ASCII);
        if (!line.startsWith("!@") || line.length() < 7) return SendDataResult.OK;
        String cmd = line.substring(2, 7);
        String[] p = line.length() > 8 ? line.substring(8).split(",") : new String[0];
        byte[] raw = Arrays.copyOfRange(buf, Math.min(eol + 2, buf.length), buf.length);
        switch (cmd) {
            case "BSTAT":
                reply("BSTAT", project, release, name, pin, 5, 1, 1, 1, 1);
                break;
            case "OENAB":
                otaEnabled = p[0].equals("1");
                reply("OENAB", p[0]);
                break;
            case "OINIT":
                image.reset();
                reply("OFBAK", 1, otaEnabled ? 0 : 1);
                break;
            case "OWRTB": {
                long sum = 0;
                for (byte b : raw) sum += b & 0xFF;
                boolean ok = otaEnabled && Integer.parseInt(p[0]) == image.size() && Integer.parseInt(p[1]) == raw.length
                        && Integer.parseInt(p[2]) == (sum & 0xFFFF);
                if (ok) image.write(raw, 0, raw.length);
                reply("OFBAK", 2, ok ? 0 : 1);
                break;
            }
            case "OPRGS": {
                byte[] img = image.toByteArray();
                boolean ok = otaEnabled && img.length == Integer.parseInt(p[0]) && img.length > 112
                        && text(img, 80, 31).equals(project);
                if (ok) release = text(img, 48, 15);
                reply("OFBAK", 3, ok ? 0 : 1);
                break;
            }
            default:
                break;
        }
        return SendDataResult.OK;
    }
}
