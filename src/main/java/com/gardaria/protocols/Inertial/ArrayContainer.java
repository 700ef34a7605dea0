/*
 * Holds a public array of doubles and changes it in place, element by element, by adding,
 * subtracting or multiplying either a matching array of values or one scalar applied to every
 * element.
 */
package com.gardaria.protocols.Inertial;

public class ArrayContainer {
	public double Data[];
	public ArrayContainer(int size){
		Data = new double[size];
	}
	
	/**
	 * Data stays null here, so it must be assigned before any Set or Op call.
	 */
	public ArrayContainer(){
		
	}
	/**
	 * Each loop runs over Data.length, so value must be at least that long; any extra entries are
	 * ignored.
	 */
	public void Set(double value[]){
		for (int i=0;i<Data.length;i++)
			Data[i] = value[i];
	}
	public void OpSum(double value[]){
		for (int i=0;i<Data.length;i++)
			Data[i] += value[i];
	}
	public void OpSub(double value[]){
		for (int i=0;i<Data.length;i++)
			Data[i] -= value[i];
	}
	public void OpMul(double value[]){
		for (int i=0;i<Data.length;i++)
			Data[i] *= value[i];
	}
	public void OpSum(double value){
		for (int i=0;i<Data.length;i++)
			Data[i] += value;
	}
	public void OpMul(double value){
		for (int i=0;i<Data.length;i++)
			Data[i] *= value;
	}
}
