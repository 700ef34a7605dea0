/*
 * Stores one Axle code for each of three channels, defaulting to X, Y, Z in order;
 * AxleMappingXoneGet presets the ZN, YN, XN assignment.
 */
package com.gardaria.protocols.Inertial;

public class AxleMapping {
	int _values[];
	
	public AxleMapping(){
		_values = new int[3];
		_values[0] = Axle.X.Value();
		_values[1] = Axle.Y.Value();
		_values[2] = Axle.Z.Value();
	}
	public static AxleMapping AxleMappingXoneGet(){
		return new AxleMapping(Axle.ZN,Axle.YN,Axle.XN);
	}
	public void MappingSet(Axle ch0,Axle ch1,Axle ch2){
		_values[0] = ch0.Value();
		_values[1] = ch1.Value();
		_values[2] = ch2.Value();
	}
	public AxleMapping(Axle ch0,Axle ch1,Axle ch2){
		_values = new int[3];
		MappingSet(ch0, ch1, ch2);
	}
	public enum Axle{
		X(0),
		Y(1),
		Z(2),
		XN(4),
		YN(5),
		ZN(6);
		
		private int _value;
		Axle(int value){ _value = value; }
		/**
		 * Searches the constants one by one for the code; a code with no match, such as 3, falls
		 * back to X.
		 */
		public static Axle Value(int value){
			for (Axle a : values())
				if (a.Value()==value)
					return a;
			
			return X;
		}
		public int Value(){ return _value; } 
	}
}
