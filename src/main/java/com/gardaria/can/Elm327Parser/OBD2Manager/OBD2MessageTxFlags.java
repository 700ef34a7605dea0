/*
 * Wraps a transmit flag byte with a single AnswerToAll bit, set and read through
 * FlagContainerByte. Its value of 1 equals OBD2REQUEST_FLAG_TOALL, which is used when sending.
 */
package com.gardaria.can.Elm327Parser.OBD2Manager;

import com.gardaria.protocols.Utils.FlagContainerByte;

public	class	OBD2MessageTxFlags extends	FlagContainerByte
{
	public	enum	OBD2MessageTxFlagsEnum
	{
		None((byte)0),
		AnswerToAll((byte)1);
		
		private	byte _value;
		
		private	OBD2MessageTxFlagsEnum(byte num)	{	_value=num;	}

		/**
		 * Only exact values match, so any other number, including 3, yields None.
		 */
		static	public	OBD2MessageTxFlagsEnum	Value(int num)
		{
			for(OBD2MessageTxFlagsEnum	cmnum:values())
			{
				if(cmnum.Value()==num)
					return	cmnum;
			}
			
			return	None;					
		}

		public	byte Value() {	return _value;	}
	}
	
	public	boolean AnswerToAll()	{	return FlagCheck(OBD2MessageTxFlagsEnum.AnswerToAll.Value());		}

	/**
	 * True only when the mask is zero.
	 */
	public boolean None()	{	return _mask==OBD2MessageTxFlagsEnum.None.Value();	}

	public	void	AnswerToALL(boolean val)	{	FlagSet(OBD2MessageTxFlagsEnum.AnswerToAll.Value(),val);		}

	public	OBD2MessageTxFlags()
	{
		super();

		_mask=0;
	}

	public	OBD2MessageTxFlags(byte num)
	{
		super();

		_mask=num;
	}
}
