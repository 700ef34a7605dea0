/*
 * Applies a finite-impulse-response filter to a RoundList of three-component vectors. Each output
 * is the coefficient-weighted sum of tapCount stored inputs, written to the next slot of the
 * result list. Check classifies the coefficients at construction, so that NextStep can pair
 * mirrored taps when the coefficients are symmetric.
 */
package com.gardaria.protocols.Inertial;

import com.gardaria.protocols.Utils.RoundList;

class FilterFIR extends FilterTemplate {
	private double invSqrt3 = 1/Math.sqrt(3);
	boolean _simm = true;
	boolean _equal = true;
	
	int tapCount=0,halfTapCount=0,lastIndex = 0;
	double unusedCoefficient= 0;
	double _coeff[];
	
	
	@Override
	public int FilterOrder(){ return _coeff.length; }
	/**
	 * All-equal coefficients set _equal and clear _simm; otherwise _simm stays true only if
	 * coefficient i equals coefficient length-1-i across the first half, as in {1,2,1}.
	 */
	public void Check(){//analyze the symmetry property
		tapCount = _coeff.length;
		halfTapCount = (_coeff.length/2);
		lastIndex=tapCount-1;
		
		
		for (int i=0;i<_coeff.length;i++)
			if (_coeff[0]!=_coeff[i]){
				_equal = false;
				break;
			}
		
		if (_equal){
			_simm = false;
			return;
		}

		for (int i=0;i<_coeff.length/2;i++)
			if (_coeff[i]!=_coeff[_coeff.length-1-i]){
				_simm = false;
				break;
			}
			
		
	}
	ArrayContainer3D _t1 = new ArrayContainer3D();
	ArrayContainer3D _t2 = new ArrayContainer3D();
	ArrayContainer3D tmp,tmp1;
	
	public FilterFIR(){}
	public FilterFIR(double coeff[],int inputDim){
		_coeff = coeff;
		
		InitArray(inputDim);
		
		Check();		
	}
	@Override
	public boolean IsValidOutput(){ return _filterResult.TotalStored()>_coeff.length; }
	public void NextStep(RoundList<ArrayContainer3D> inputArray){				
		// Until as many inputs as taps are stored, the result list is advanced without a value
		// being written.
		if(inputArray.TotalStored()<_coeff.length){
			_filterResult.Next();
			return;
		}
		
		_equal = false;

		_t1.Reset();
		if (_simm){
			// Mirrored inputs are summed before one multiply. With 5 taps, halfTapCount is 2, so
			// elements 0 and 4 are paired, then 1 and 3, and the odd tap count then adds element 2
			// times its own coefficient.
			for (int i=0;i<halfTapCount;i++){
				_t2.Set(inputArray.GetElement(i).Data);
				_t2.OpSum(inputArray.GetElement(lastIndex-i));
				_t2.OpMul(_coeff[i]);

				_t1.OpSum(_t2);
			}
			if ((tapCount%2)>0){
				_t2.Set(inputArray.GetElement(halfTapCount));
				_t2.OpMul(_coeff[halfTapCount]);
				
				_t1.OpSum(_t2);
				
			}
		} 
		else if (_equal){
			for (int i=0;i<tapCount;i++)
				_t1.OpSum(inputArray.GetElement(i));
			_t1.OpMul(_coeff[0]);
		} 
		else{
			for (int i=0;i<tapCount;i++){
				_t2.Set(inputArray.GetElement(i).Data);
				_t2.OpMul(_coeff[i]);		
				_t1.OpSum(_t2);
			}
		}
		_filterResult.Next().Set(_t1.Data);
		
	}
}
