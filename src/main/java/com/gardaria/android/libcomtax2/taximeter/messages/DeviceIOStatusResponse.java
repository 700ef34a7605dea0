/*
 * Wraps the D4 message the TAX sends to the PC. It defines no body fields and is read by passing
 * the raw body bytes to DeviceIOStatus. getDeviceIoStatus builds that object on the first call and
 * returns the cached one afterwards. shouldFire reports whether any listener is registered on the
 * manager's device IO event, and fire passes the manager and this message to that event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.DeviceIOStatus;
import com.gardaria.android.libcomtax2.taximeter.objects.IDeviceIOStatus;

/**
 * Taximetercom Tax2 Class DeviceIOStatusResponse
 *
 */
public class DeviceIOStatusResponse extends ComTax2Message implements ITaximeterMessage {

	public static final String COMMAND = "D4";
	/**
	 * Package-private cache for the parsed body; null until getDeviceIoStatus runs.
	 */
	IDeviceIOStatus _io;

	public DeviceIOStatusResponse( ) {
		super((byte)COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion)
	{
		// No fields are declared, because the body is read only through _body in
		// getDeviceIoStatus.
		return new MessageField[] {};
	}

	public DeviceIOStatusResponse(ComTax2Message cloned) {
		super(cloned);
	}

	public IDeviceIOStatus getDeviceIoStatus() {
		if(_io == null)
			_io = new DeviceIOStatus(_body);
		
		return _io;
	}

	@Override
	public boolean shouldFire(TaximeterManager manager) {
		return manager.OnDeviceIOStatusResponseReceived.getRegisteredListenersCount() > 0;
	}
	@Override
	public void fire(TaximeterManager manager) {
		manager.OnDeviceIOStatusResponseReceived.fire(manager, this);
	}

}
