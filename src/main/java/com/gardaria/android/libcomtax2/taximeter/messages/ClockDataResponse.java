/*
 * Decodes the CD message the TAX sends to the PC, which carries a clock reading and a
 * daylight-saving flag. The body layout is chosen from the received body length, so the body must
 * be present before the fields are defined. shouldFire reports whether any listener is registered
 * on the manager's clock event, and fire passes the manager and this message to that event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Taximetercom Tax2 Class ClockDataResponse
 *
 */
public class ClockDataResponse extends ComTax2Message implements ITaximeterMessage {

	public static final String COMMAND = "CD";

	public ClockDataResponse() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		// An 8-byte body is read as 6 date bytes, 1 flag byte and 1 seconds byte. Any other length
		// is read as the 7-byte layout without seconds.
		if (_body.length == 8) {
			return new MessageField[]{
					new MessageField<Calendar>(FieldType.CT2Date6ByteFormat, 6, new GregorianCalendar()),
					new MessageField<Boolean>(FieldType.CT2Bool, 1, Boolean.FALSE),
					new MessageField<Integer>(FieldType.CT2Byte, 1, 0)
			};
		}
		else {
			return new MessageField[]{
					new MessageField<Date>(FieldType.CT2Date6ByteFormat, 6, new Date(0)),
					new MessageField<Boolean>(FieldType.CT2Bool, 1, Boolean.FALSE)
			};
		}
	}

	public ClockDataResponse(ComTax2Message cloned) {
		super(cloned);
	}

	public Calendar getDate() {
		Calendar result = (Calendar)_fields[0].value;
		if (_body.length == 8) {
			// Works on a clone so the stored field is left unchanged. For example, a stored
			// 09:41:00 with a seconds byte of 27 returns 09:41:27, and repeated calls give the
			// same result.
			result = (Calendar)result.clone();
			result.add(GregorianCalendar.SECOND, (Byte)_fields[2].value);
		}

		return result;
	}

	public boolean isDaylightSaving() {
		return (Boolean) _fields[1].value;
	}

	@Override
	public boolean shouldFire(TaximeterManager manager) {
		return manager.OnClockDataResponseReceived.getRegisteredListenersCount() > 0;
	}

	@Override
	public void fire(TaximeterManager manager) {
		manager.OnClockDataResponseReceived.fire(manager, this);
	}

}
