/*
 * Base for the vector filters: holds the RoundList of outputs that InitArray builds from inputDim
 * and zero-vector slots. InitArray must run before Current, since _filterResult starts null. By
 * default, output is reported invalid and the order is 0.
 */
package com.gardaria.protocols.Inertial;

import com.gardaria.protocols.Utils.RoundList;

abstract class FilterTemplate {
	RoundList<ArrayContainer3D> _filterResult;
	public FilterTemplate(){}
	
	public ArrayContainer3D Current(){ return _filterResult.Current(); }
	public RoundList<ArrayContainer3D> FilterResult(){ return _filterResult; }
	public void InitArray(int inputDim){
		_filterResult = new RoundList<ArrayContainer3D>(inputDim,ArrayContainer3D.InitializerGet());
	}
	
	public boolean IsValidOutput(){ return false; }
	
	public int FilterOrder(){ return 0; }
}
