package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import unnamed.Checks;

public class EESetupQuestionSetRequest<T> extends ComTax2Message
{
	public static String COMMAND = "SS";

	private byte _questionNumber;
	private T _value; // generic so value type can change

	/**
	 * Construct a new EESetupQuestionSetRequest with the necessary information to make the message
	 * @param questionNumber Question number to set value to
	 * @param value The value to set
	 * @param valueTypeIdentifier Used to identify what 'msg body value length' should be used for the message.
	 * Supported lengths are 1, 2 and 4 bytes.
	 */
	public EESetupQuestionSetRequest(byte questionNumber, T value, int valueTypeIdentifier)
	{
		// valueTypeIdentifier goes to the base in the body-length position;
		// getMessageBodyDefinition accepts only 1, 2 or 4.
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), valueTypeIdentifier, DestinationDevices.PC, DestinationDevices.AITP);
		_questionNumber = questionNumber;
		_value = value;
		_fields[0].value = questionNumber;
		_fields[1].value = _value;
	}	
	/**
	 * Built this way, _questionNumber and _value are left unset, so the getters below return 0 and
	 * null; the received data is only in _fields.
	 */
	public EESetupQuestionSetRequest(ComTax2Message msg) { super(msg);  }

    /**
     * The stored byte is read as unsigned, so a stored byte of 0xC8 reads back as 200.
     */
    public short getQuestionNumber() { return (short)(_questionNumber & 0xFF); }
    public T getValue() { return _value; }

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// Field 0 is the question-number byte. Field 1's width follows bodyLength (1 gives a byte,
		// 2 gives UInt16, 4 gives UInt32); any other length fails the check and returns null.
		MessageField[] fields = new MessageField[2];
		fields[0] = new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)0);
		
		// We can't guarantee that body length is calculated as expected because the value can be anything,
		// but we have a limit of 4 bytes on this type
		if(bodyLength == 1) fields[1] = new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)0);
		else if(bodyLength == 2) fields[1] = new MessageField<Integer>(FieldType.CT2UInt16, 2, 0);
		else if(bodyLength == 4) fields[1] = new MessageField<Long>(FieldType.CT2UInt32, 4, 0L);
		else { Checks.fail("bodyLength '%1$d' is unsupported for message type '%2$s'", bodyLength, getClass().getSimpleName()); return null;}
		return fields;
	}
}
