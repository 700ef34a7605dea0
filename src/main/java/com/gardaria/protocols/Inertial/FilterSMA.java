/*
 * Computes a moving average of vectors, optionally over every subSampling-th stored input. The
 * constructor fills windowSize coefficients of 1/windowSize, so the FIR base still reports the
 * order, while NextStep replaces the FIR sum.
 */
package com.gardaria.protocols.Inertial;

import com.gardaria.protocols.Utils.RoundList;

public class FilterSMA extends FilterFIR {
	private double weight = 0;
	private int windowSpan = 0;
	public FilterSMA(int windowSize,int inputDim){
		this(windowSize,inputDim,1);
	}
	private int _subSampling;
	public FilterSMA(int windowSize,int inputDim,int subSampling){
		if (subSampling<=0)
			subSampling = 1;
		_subSampling = subSampling;
		// The stored history that is needed: windowSize 3 with subSampling 2 gives a windowSpan of
		// 6 inputs.
		windowSpan = windowSize*subSampling;
				
		_coeff = new double[windowSize];
		weight = 1.0/_coeff.length;
		for (int i=0;i<_coeff.length;i++)
			_coeff[i] = weight;
				
		InitArray(inputDim);
		Check();		

	}
	ArrayContainer3D _elem,_d;
	boolean firstOk = false;
	@Override
	public void NextStep(RoundList<ArrayContainer3D> items){
		if (items.TotalStored()<windowSpan){
			FilterResult().Next();
			return;
		}
		
		// The previous output is read before Next() advances the list, because Next returns the
		// slot that is about to be overwritten.
		_d = FilterResult().Current();
		_elem = FilterResult().Next();
		
		if (firstOk && _subSampling==1){
			// update the running average incrementally
			_elem.Set(items.Current().Data);
			// Adds (newest minus the element at index windowSpan) times weight to the previous
			// average: with weight 0.25, a previous average of 2, a new value of 6 and a dropped
			// value of 2, the result is 3.
			_elem.OpSub(items.GetElement(windowSpan));
			_elem.OpMul(weight);
			_elem.OpSum(_d);
		}
		else{
			// The first full window is summed directly. Later steps use the incremental update when subSampling is 1.
			_elem.Set(items.Current().Data);
			// Sums Current plus the elements at subSampling, 2·subSampling and so on below
			// windowSpan, which is windowSize inputs; for example, a span of 6 with step 2 adds
			// indices 2 and 4.
			for (int i=_subSampling;i<windowSpan;i+=_subSampling){
				_elem.OpSum(items.GetElement(i));
			}
			_elem.OpMul(weight);
			firstOk = true;
		}
	}
	public int SubSampling(){ return _subSampling; }
	
}
