/*
 * Keeps the state of three digital outputs as bits 0x1, 0x2 and 0x4 of an inherited byte mask.
 * Each output has a getter and a setter that pass the nested enum's byte value to the inherited
 * flag helpers.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;

public class AitpDigitalOutputFlags extends FlagContainerByte
{
	/**
	 * Starts with the mask at zero.
	 */
	public AitpDigitalOutputFlags()
	{
		_mask = 0;
	}
	
	public AitpDigitalOutputFlags(byte mask)
	{
		_mask = mask;		
	}
	
	public boolean getOut1()
	{		
		return FlagCheck(AitpDigitalOutputsEnum.Out1.getValue());
	}
	
	public boolean getOut2()
	{		
		return FlagCheck(AitpDigitalOutputsEnum.Out2.getValue());
	}
	
	public boolean getOut3()
	{		
		return FlagCheck(AitpDigitalOutputsEnum.Out3.getValue());
	}
	
	public void setOut1(boolean out1)
	{
		FlagSet(AitpDigitalOutputsEnum.Out1.getValue(), out1);
	}
	
	public void setOut2(boolean out2)
	{
		FlagSet(AitpDigitalOutputsEnum.Out2.getValue(), out2);
	}
	
	public void setOut3(boolean out3)
	{
		FlagSet(AitpDigitalOutputsEnum.Out3.getValue(), out3);
	}
	
	public enum AitpDigitalOutputsEnum
	{
		Out1((byte)0x1),
		Out2((byte)0x2),
		Out3((byte)0x4);
		
		private byte _value;
		
		AitpDigitalOutputsEnum(byte value){
			_value = value;			
		}
		
		/**
		 * Looks up a constant by its exact byte value. Combinations such as 0x3, and any unlisted
		 * value, give null.
		 */
		public static AitpDigitalOutputsEnum getValue(byte value){
			for (AitpDigitalOutputsEnum adoe : AitpDigitalOutputsEnum.values()){
				if (adoe.getValue() == value){
					return adoe;
				}
			}
			return null;			
		}
		
		public byte getValue(){
			return _value;
		}
		
	}
}
