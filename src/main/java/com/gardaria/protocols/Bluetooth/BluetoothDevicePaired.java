/*
 * Wraps a BluetoothDevice as the base type for paired, discovered and connected device records. It
 * offers a comparator that treats records as equal when their MAC addresses match, and a readable
 * "name [address]" form.
 */
package com.gardaria.protocols.Bluetooth;

import android.bluetooth.BluetoothDevice;

import com.gardaria.protocols.Utils.IComparator;

public class BluetoothDevicePaired {
    public BluetoothDevice Device;

    public BluetoothDevicePaired() {
    }

    public BluetoothDevicePaired(BluetoothDevice btDev) {
        Device = btDev;
    }

    /**
     * Two null records compare equal and a single null never does. Otherwise both records need a
     * non-null Device, and they match when their MAC addresses are equal strings.
     */
    public static IComparator<BluetoothDevicePaired> ComparatorByMacGet() {
        return new IComparator<BluetoothDevicePaired>() {
            @Override
            public boolean Compare(BluetoothDevicePaired o1, BluetoothDevicePaired o2) {
                if (null == o1)
                    return null == o2;
                if (null == o2)
                    return false;
                return o1.Device.getAddress().equals(o2.Device.getAddress());
            }
        };
    }

    public boolean IsGardariaDevice() {
        return BluetoothManagerGardaria.IsGardariaDevice(Device);
    }

    @Override
    public String toString() {
        // Gives "null" when there is no device. A device without a name shows as "null [address]".
        return ((Device == null) ? "null" : ((Device.getName()!=null)?Device.getName():"null")+ " [" + Device.getAddress() + "]");
    }
}
