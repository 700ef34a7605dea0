// Stand-in for usb-serial-for-android (com.hoho.android.usbserial), not served by the registry:
// only the members the project calls, written from its callers. It drives any attached device
// with a bulk IN and a bulk OUT endpoint as a plain (CDC-like) serial port; line settings and
// control lines are kept but not sent to the device.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Finds the attached USB devices that can be used as serial ports. */
public class UsbSerialProber {

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber();
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager manager) {
        List<UsbSerialDriver> r = new ArrayList<>();
        for (UsbDevice d : manager.getDeviceList().values()) {
            BulkDriver drv = new BulkDriver(d);
            if (!drv._ports.isEmpty())
                r.add(drv);
        }
        return r;
    }

    static class BulkDriver implements UsbSerialDriver {
        final UsbDevice _device;
        final List<UsbSerialPort> _ports = new ArrayList<>();

        BulkDriver(UsbDevice device) {
            _device = device;
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface itf = device.getInterface(i);
                UsbEndpoint in = null, out = null;
                for (int e = 0; e < itf.getEndpointCount(); e++) {
                    UsbEndpoint ep = itf.getEndpoint(e);
                    if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                        continue;
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN) in = ep;
                    else out = ep;
                }
                if (in != null && out != null)
                    _ports.add(new BulkPort(itf, in, out));
            }
        }

        @Override
        public UsbDevice getDevice() {
            return _device;
        }

        @Override
        public List<UsbSerialPort> getPorts() {
            return Collections.unmodifiableList(_ports);
        }
    }

    static class BulkPort implements UsbSerialPort {
        final UsbInterface _itf;
        final UsbEndpoint _in, _out;
        UsbDeviceConnection _con;
        boolean _dtr, _rts;

        BulkPort(UsbInterface itf, UsbEndpoint in, UsbEndpoint out) {
            _itf = itf;
            _in = in;
            _out = out;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null || !connection.claimInterface(_itf, true))
                throw new IOException("cannot claim USB interface");
            _con = connection;
        }

        @Override
        public void close() throws IOException {
            if (_con == null)
                throw new IOException("not open");
            _con.releaseInterface(_itf);
            _con.close();
            _con = null;
        }

        @Override
        public boolean isOpen() {
            return _con != null;
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (_con == null)
                throw new IOException("not open");
            int n = _con.bulkTransfer(_in, dest, dest.length, timeout);
            return Math.max(n, 0);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (_con == null)
                throw new IOException("not open");
            if (_con.bulkTransfer(_out, src, src.length, timeout) < src.length)
                throw new IOException("USB write failed");
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (baudRate <= 0 || dataBits < 5 || dataBits > 8)
                throw new IOException("invalid line settings");
        }

        @Override
        public boolean getDTR() {
            return _dtr;
        }

        @Override
        public void setDTR(boolean value) {
            _dtr = value;
        }

        @Override
        public boolean getRTS() {
            return _rts;
        }

        @Override
        public void setRTS(boolean value) {
            _rts = value;
        }
    }
}
