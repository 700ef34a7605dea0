/*
 * Holds a target value beside _mask; MaskTrueCheck is true only when every bit of _mask equals it.
 */
package com.gardaria.protocols.Utils;

public class BoolMultiFlags extends FlagContainerLong {

	public BoolMultiFlags(long defValue) {
		this._maskTrue=defValue;
	}
	
	//region Properties 
	public boolean MaskTrueCheck(){
		return _mask == _maskTrue;
	}
	
	public long MaskTrueGet(){
		return _maskTrue;
	}
	
	public void MaskTrueSet(long val){
		_maskTrue = val;
	}
	private long _maskTrue;
	//endregion

}
