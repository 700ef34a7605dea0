package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import de.sellanix.TarisMobile2.MobileService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Connects the Bluetooth device the driver picked (connectDevice of the binder): the binder tries
 * one way after the other (attempts on their own thread, or the try methods here) until one
 * opens an RFCOMM connection or cancelConnect sets cancelled. The socket is closed again at once;
 * a connection that opened shows the device can be used.
 */
public final class DeviceConnector {
    /** The serial port profile every taximeter and printer speaks. */
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final Object service;
    public final Object settings;
    public final Object stepSemaphore = new Semaphore(0);
    public final Object resultSemaphore = new Semaphore(0);
    public String deviceName;
    public Object adapter;
    public volatile boolean connected;
    public volatile boolean cancelled;

    public DeviceConnector(MobileService service) {
        this.service = service;
        this.settings = service.settings;
    }

    /** Runs the attempt for address on its own thread. */
    public void startAttempt(String address, ConnectAttempt attempt) {
        attempt.address = address;
        Thread thread = new Thread(attempt, "DeviceConnector");
        thread.start();
    }

    /** Waits up to seconds for the attempt to end; true when it connected. */
    public boolean awaitAttempt(int seconds, ConnectAttempt attempt) {
        try {
            ((Semaphore) resultSemaphore).tryAcquire(seconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return !cancelled && attempt.succeeded;
    }

    /** An RFCOMM connection by service record, secure or not; waitForBond first waits for pairing. */
    public boolean tryDirectConnect(String address, boolean secure, boolean waitForBond) {
        BluetoothDevice device = getDevice(address);
        if (device == null) {
            return false;
        }
        if (waitForBond && device.getBondState() != BluetoothDevice.BOND_BONDED) {
            device.createBond();
            for (int i = 0; i < 20 && !cancelled && device.getBondState() != BluetoothDevice.BOND_BONDED; i++) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        try {
            return tryOpen(secure ? device.createRfcommSocketToServiceRecord(SERIAL_PORT)
                    : device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT));
        } catch (IOException e) {
            AppLog.error("DeviceConnector", "tryDirectConnect", e);
            return false;
        }
    }

    /** A secure connection after discovery is stopped; retry tries once more after a pause. */
    public boolean trySecureConnect(String address, boolean retry) {
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapter;
        bluetoothAdapter.cancelDiscovery();
        if (tryDirectConnect(address, true, false)) {
            return true;
        }
        if (!retry || cancelled) {
            return false;
        }
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return tryDirectConnect(address, true, false);
    }

    /** An RFCOMM connection on channel 1, for devices that publish no service record. */
    public boolean tryReflectiveConnect(String address, boolean secure) {
        BluetoothDevice device = getDevice(address);
        if (device == null) {
            return false;
        }
        try {
            Method method = device.getClass().getMethod(secure ? "createRfcommSocket" : "createInsecureRfcommSocket", int.class);
            return tryOpen((BluetoothSocket) method.invoke(device, 1));
        } catch (Exception e) {
            AppLog.error("DeviceConnector", "tryReflectiveConnect", e);
            return false;
        }
    }

    public BluetoothDevice getDevice(String address) {
        BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) adapter;
        if (bluetoothAdapter == null || cancelled || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return bluetoothAdapter.getRemoteDevice(address);
    }

    /** Connects the socket and closes it again; connected tells whether it opened. */
    public boolean tryOpen(BluetoothSocket socket) {
        if (socket == null || cancelled) {
            return false;
        }
        try {
            socket.connect();
            connected = true;
        } catch (Exception e) {
            AppLog.error("DeviceConnector", "connect " + deviceName, e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                AppLog.error("DeviceConnector", "close", e);
            }
        }
        return connected;
    }
}
