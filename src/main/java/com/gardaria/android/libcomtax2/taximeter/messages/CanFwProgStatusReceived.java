/*
 * Represents the X2 status message sent from the AITP device to the PC during CAN firmware
 * programming; it carries a one-byte status and a 32-bit value. getProgStatus wraps both in a
 * CanFwProgStatus. shouldFire and fire route the message to the manager's
 * OnCanFwProgStatusReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.aitp.objects.CanFwProgStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

public class CanFwProgStatusReceived extends ComTax2Message implements ITaximeterMessage {
	
	public static String COMMAND = "X2";
	
	/**
	 * Built lazily by getProgStatus and then reused, so later writes to _fields are not reflected
	 * in it.
	 */
	private CanFwProgStatus _prog = null;
	
    public CanFwProgStatusReceived() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public CanFwProgStatusReceived(ComTax2Message message) {
        super(message);
    }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int commandVersion) {
		return new MessageField[] {
				new MessageField(1, FieldType.CT2Byte, (byte)0), 
				new MessageField(4, FieldType.CT2Int32, 0), 
    		};
    }
	
	public CanFwProgStatus getProgStatus() {
		if( _prog==null ) {
			// The unboxing casts require field 0 to hold a Byte and field 1 an Integer, which the
			// defaults (byte)0 and 0 provide.
			this._prog = new CanFwProgStatus((byte)this._fields[0].value, (int)this._fields[1].value);
		}
		return _prog;
	}

	@Override
    public boolean shouldFire(TaximeterManager _manager) 
    {
        return _manager.OnCanFwProgStatusReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager _manager) {
        _manager.OnCanFwProgStatusReceived.fire(_manager, this);
    }
}
