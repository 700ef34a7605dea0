/*
 * Represents the taximeter-to-PC X0 message, which carries the CAN firmware version as text, and
 * routes it to the manager's OnCanFwVersionResponseReceived event. getCanFwInfo parses that text
 * into a CanFwInfo on its first call and returns the cached object on every later call.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.aitp.objects.CanFwInfo;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.protocols.SerializeData;

public class CanFwVersionResponse extends ComTax2Message implements ITaximeterMessage {
	
	public static String COMMAND = "X0";

	/**
	 * Cache for getCanFwInfo; it stays null until the first call.
	 */
	private CanFwInfo _canVer = null;
	
    public CanFwVersionResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public CanFwVersionResponse(ComTax2Message message) {
        super(message);
    }
	
	@Override
	public MessageField[] getMessageBodyDefinition(int commandVersion) {
		
		return new MessageField[] {
				new MessageField(0, 0, 12, FieldType.CT2ByteArray, new byte[0]), // CAN firmware version
    		};
    }

	public CanFwInfo getCanFwInfo() {
		if( this._canVer == null ) {
			// Converts the whole raw body from getBody to a string, not the _fields entry. Because
			// of the cache, a later change to the body is not seen.
			String canVerStr = SerializeData.ToString(this.getBody());
			this._canVer = new CanFwInfo(canVerStr);
		}
		return this._canVer;
    }
	
	@Override
    public boolean shouldFire(TaximeterManager _manager) 
    {
        // Dispatch happens only when at least one listener is registered on the event.
        return _manager.OnCanFwVersionResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager _manager) {
        _manager.OnCanFwVersionResponseReceived.fire(_manager, this);
    }
}
