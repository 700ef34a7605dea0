/*
 * Wraps a received-message status byte whose bits mark transmit failures and binary data. Each bit
 * has a getter and a setter over FlagContainerByte's _mask. SendDataResult reduces the failure
 * bits to one result, checking them in a fixed priority order.
 */
package com.gardaria.can.Elm327Parser.OBD2Manager;

import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.FlagContainerByte;

public	class	OBD2MessageRxFlags extends	FlagContainerByte
{
	public	enum	OBD2MessageRxFlagsEnum
	{
		None((byte)0),
		TxFail((byte)1),
		TxFailQuestion((byte)2),
		TxFailNoData((byte)4),
		TxFailLengthOverflow((byte)8),
		Binary((byte)16);
		
		private	byte _value;
		
		private	OBD2MessageRxFlagsEnum(byte num)	{	_value=num;	}

		/**
		 * Matches whole values only, so a combined mask such as 5 matches no constant and yields
		 * None.
		 */
		static	public	OBD2MessageRxFlagsEnum	Value(int num)
		{
			for(OBD2MessageRxFlagsEnum	cmnum:values())
			{
				if(cmnum.Value()==num)
					return	cmnum;
			}
			
			return	None;					
		}

		public	byte Value() {	return _value;	}
	}
	
	public boolean TxFail()	{	return FlagCheck(OBD2MessageRxFlagsEnum.TxFail.Value());	}
	
	public	boolean TxFailQuestion()	{	return FlagCheck(OBD2MessageRxFlagsEnum.TxFailQuestion.Value());		}
	
	public boolean TxFailNoData()	{	return FlagCheck(OBD2MessageRxFlagsEnum.TxFailNoData.Value());	}
	
	public boolean TxFailLengthOverflow() {	return FlagCheck(OBD2MessageRxFlagsEnum.TxFailLengthOverflow.Value());	}
	
	/**
	 * Binary is not a failure bit, so a mask of 16 alone counts as not failed.
	 */
	public boolean TxFailed()	{	return TxFail() || TxFailNoData() || TxFailQuestion() || TxFailLengthOverflow();	}
	
	public	boolean Binary()	{	return FlagCheck(OBD2MessageRxFlagsEnum.Binary.Value());		}

	/**
	 * True only when no bit is set.
	 */
	public boolean None()	{	return _mask==OBD2MessageRxFlagsEnum.None.Value();	}

	public	void	TxFail(boolean val)	{	FlagSet(OBD2MessageRxFlagsEnum.TxFail.Value(),val);	}
	
	public	void	TxFailQuestion(boolean val)	{	FlagSet(OBD2MessageRxFlagsEnum.TxFailQuestion.Value(),val);		}
	
	public	void	TxFailNoData(boolean val)	{	FlagSet(OBD2MessageRxFlagsEnum.TxFailNoData.Value(),val);		}

	public	void	TxFailLengthOverflow(boolean val)	{	FlagSet(OBD2MessageRxFlagsEnum.TxFailLengthOverflow.Value(),val);		}
	
	public	void	Binary(boolean val)	{	FlagSet(OBD2MessageRxFlagsEnum.Binary.Value(),val);		}

	public	OBD2MessageRxFlags()
	{
		super();

		_mask=0;
	}

	public	OBD2MessageRxFlags(byte num)
	{
		super();

		_mask=num;
	}
	
	public	SendDataResult	SendDataResult()
	{
		// Question takes priority over NoData, which takes priority over TxFail, so a mask of 3
		// gives PARAMETER_ERROR. A mask whose only failure bit is LengthOverflow falls through to
		// INTERNAL_EXCEPTION.
		if(!TxFailed())
			return	SendDataResult.OK;
		else if(TxFailQuestion())
			return	SendDataResult.PARAMETER_ERROR;
		else if(TxFailNoData())
			return	SendDataResult.MESSAGE_FAILED;
		else if(TxFail())
			return	SendDataResult.DEVICE_ERROR;
		
		return	SendDataResult.INTERNAL_EXCEPTION;
	}
}
