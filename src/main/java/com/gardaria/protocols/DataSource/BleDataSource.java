/*
 * Creates a BLE client data source for one device and one GATT service with a read and a write
 * characteristic, all set up through the inherited Init. The factories pick one of three UUID
 * triples from BleServer constants.
 */
package com.gardaria.protocols.DataSource;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.gardaria.protocols.Bluetooth.BleServer;

import java.util.UUID;

public class BleDataSource extends BleDataSourceBase {
	@Override public String TAG() { return "BLECLI"; }

	
	/**
	 * Uses a maximum MTU of 512 when none is given.
	 */
	public BleDataSource(Context context, final BluetoothDevice dev, UUID servUUID, UUID readChaUUID, UUID writeChaUUID) {
		Init(context, dev, servUUID, readChaUUID, writeChaUUID, 512);
	}

	public BleDataSource(Context context, final BluetoothDevice dev, UUID servUUID, UUID readChaUUID, UUID writeChaUUID, int maxMTU) {
		Init(context, dev, servUUID, readChaUUID, writeChaUUID, maxMTU);
	}


	
	
	
	
	
	/**
	 * All three factories use the 512 default; a different maxMTU needs the six-argument
	 * constructor.
	 */
	public static BleDataSource BleDataSourceCreateTaxBridge(Context context, final BluetoothDevice dev) {
		return new BleDataSource(context, dev
				,BleServer.GATT_TAXBRIDGE_SERVICE
				,BleServer.GATT_TAXBRIDGE_READ_CHARACTERISTIC
				,BleServer.GATT_TAXBRIDGE_WRITE_CHARACTERISTIC);
	}	
	public static BleDataSource BleDataSourceCreateInternalAitpTaxService(Context context, final BluetoothDevice dev) {
		return new BleDataSource(context, dev
				,BleServer.GATT_INTERNALTAX_SERVICE
				,BleServer.GATT_INTERNALTAX_READ_CHARACTERISTIC
				,BleServer.GATT_INTERNALTAX_WRITE_CHARACTERISTIC);
	}	
	public static BleDataSource BleDataSourceCreateCustom(Context context, final BluetoothDevice dev) {
		return new BleDataSource(context, dev
				,BleServer.GATT_CUSTOM_SERVICE
				,BleServer.GATT_CUSTOM_READ_CHARACTERISTIC
				,BleServer.GATT_CUSTOM_WRITE_CHARACTERISTIC);
	}	
	
}
