/*
 * Represents the "G1" keep-alive, tagged with devices TAX then PC. KeepAliveRequest uses the same
 * command code with the devices in the opposite order. The body is three single-byte fields, which
 * getLockStatus turns into a LockStatus object once and caches. As with the other taximeter
 * messages, dispatch goes to the manager's OnKeepAliveQueryReceived event, and only when it has
 * listeners.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.LockStatus;

public class KeepAliveQuery extends ComTax2Message implements ITaximeterMessage {
 
	public static final String COMMAND = "G1";

	private LockStatus _lock;
	
	public KeepAliveQuery() {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}
	
	public KeepAliveQuery(ComTax2Message message) {
		super(message);
	}

	@Override
	public void fire(TaximeterManager manager) {
		manager.OnKeepAliveQueryReceived.fire(manager, this);
	}

	/**
	 * Returns false when no listener is registered, so fire is never worth calling in that case.
	 */
	@Override
	public boolean shouldFire(TaximeterManager manager) {
		return manager.OnKeepAliveQueryReceived.getRegisteredListenersCount() > 0;
	}

	public LockStatus getLockStatus() {
		if (_lock==null) {
			// Reuses the LockStatusResponse parser. This only works because this body lists the
			// same three byte fields in the same order.
			_lock = LockStatus.fromLockStatusResponse(_fields); 
		}
		return _lock;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLen) {
		// Lock flags, enable status and answer mode, as in LockStatusResponse.
		return new MessageField[] {
				new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
		};
	}

}
