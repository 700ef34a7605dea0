package de.sellanix.TarisMobile2;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.gardaria.protocols.ComTax6.SmartHubStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * The USB cable between the terminal and a SmartHub, as the shadow of the USB connections the
 * terminal opens (applied with @Config(shadows = ...)). Robolectric's own shadow writes every bulk
 * transfer, IN ones too, into its outgoing pipe, while a USB serial port reads with bulk transfers
 * on its IN endpoint: here a bulk OUT transfer hands its bytes to the SmartHub stand-in, and a bulk
 * IN transfer returns the stand-in's frames, waiting up to its timeout (-1 when none came).
 */
@Implements(UsbDeviceConnection.class)
public class SmartHubUsbLink extends ShadowUsbDeviceConnection {
    /** The hub at the cable's far end. */
    static SmartHubStandIn hub;

    private final LinkedBlockingDeque<byte[]> incoming = new LinkedBlockingDeque<>();

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        hub.NewBytesReceivedHandlerAdd(incoming::add);
        return super.claimInterface(intf, force);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            hub.SendData(Arrays.copyOf(buffer, length));
            return length;
        }
        byte[] frame;
        try {
            frame = incoming.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return -1;
        }
        if (frame == null) return -1;
        int n = Math.min(length, frame.length);
        System.arraycopy(frame, 0, buffer, 0, n);
        if (n < frame.length) incoming.addFirst(Arrays.copyOfRange(frame, n, frame.length));
        return n;
    }
}
