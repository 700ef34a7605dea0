/*
 * Fixes the container to three components (x, y, z) and adds vector arithmetic in two forms. The
 * static forms either allocate a new result or write into a caller-supplied out vector, and the
 * instance forms change this vector in place. The out-vector forms let EKF and the filters reuse
 * buffers instead of allocating on every step. It also derives the length and the roll and pitch
 * angles from the components, and supplies an initializer that fills RoundList arrays with zero
 * vectors.
 */
package com.gardaria.protocols.Inertial;

import com.gardaria.protocols.Utils.IGenericArrayInizializer;

public class ArrayContainer3D extends ArrayContainer {
	/**
	 * Multiplying radians by Rad2Deg gives degrees, so pi becomes 180; Deg2Rad is the inverse
	 * factor.
	 */
	public static final double Rad2Deg = 180/Math.PI;
	public static final double Deg2Rad = Math.PI/180;
	
	public ArrayContainer3D(double x,double y,double z){
		Data = new double[3];
		Data[0] = x;
		Data[1] = y;
		Data[2] = z;
	}
	/**
	 * Returns a factory whose GetArray builds length separate zero vectors, so no two slots share
	 * one Data array; FilterTemplate hands it to RoundList.
	 */
	public static IGenericArrayInizializer<ArrayContainer3D> InitializerGet(){
		return (new IGenericArrayInizializer<ArrayContainer3D>(){
			@Override
			public ArrayContainer3D[] GetArray(int length) {
				ArrayContainer3D elements[] = new ArrayContainer3D[length];
				for (int i=0;i<length;i++)
					elements[i] = new ArrayContainer3D();
				return elements;
			}
		});
	}
	
	public ArrayContainer3D(){
		Data = new double[3];
	}
	
	/**
	 * For example, (1,0,0) crossed with (0,1,0) gives (0*0-0*1, 0*0-1*0, 1*1-0*0) = (0,0,1).
	 */
	public static ArrayContainer3D OpCrossProduct(ArrayContainer3D obj1,ArrayContainer3D obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[1]*obj2.Data[2]-obj1.Data[2]*obj2.Data[1];
		out.Data[1] = obj1.Data[2]*obj2.Data[0]-obj1.Data[0]*obj2.Data[2];
		out.Data[2] = obj1.Data[0]*obj2.Data[1]-obj1.Data[1]*obj2.Data[0];
		return out;
	}
	/**
	 * Division follows double arithmetic, so a zero divisor yields infinite or NaN components
	 * rather than an exception.
	 */
	public static ArrayContainer3D OpDiv(ArrayContainer3D obj1,double obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[0]/obj2;
		out.Data[1] = obj1.Data[1]/obj2;
		out.Data[2] = obj1.Data[2]/obj2;
		return out;
	}
	public static ArrayContainer3D OpDiv(ArrayContainer3D obj1,ArrayContainer3D obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[0]/obj2.Data[0];
		out.Data[1] = obj1.Data[1]/obj2.Data[1];
		out.Data[2] = obj1.Data[2]/obj2.Data[2];
		return out;
	}
	public static ArrayContainer3D OpMul(ArrayContainer3D obj1,ArrayContainer3D obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[0]*obj2.Data[0];
		out.Data[1] = obj1.Data[1]*obj2.Data[1];
		out.Data[2] = obj1.Data[2]*obj2.Data[2];
		return out;
	}
	public static ArrayContainer3D OpMul(ArrayContainer3D obj1,double obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[0]*obj2;
		out.Data[1] = obj1.Data[1]*obj2;
		out.Data[2] = obj1.Data[2]*obj2;
		return out;
	}
	public static ArrayContainer3D OpSub(ArrayContainer3D obj1,double obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[0]-obj2;
		out.Data[1] = obj1.Data[1]-obj2;
		out.Data[2] = obj1.Data[2]-obj2;
		return out;
	}
	public static ArrayContainer3D OpSub(ArrayContainer3D obj1,ArrayContainer3D obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[0]-obj2.Data[0];
		out.Data[1] = obj1.Data[1]-obj2.Data[1];
		out.Data[2] = obj1.Data[2]-obj2.Data[2];
		return out;
	}
	public static ArrayContainer3D OpSum(ArrayContainer3D obj1,double obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[0]+obj2;
		out.Data[1] = obj1.Data[1]+obj2;
		out.Data[2] = obj1.Data[2]+obj2;
		return out;
	}
	public static ArrayContainer3D OpSum(ArrayContainer3D obj1,ArrayContainer3D obj2){
		ArrayContainer3D out = new ArrayContainer3D();
		
		out.Data[0] = obj1.Data[0]+obj2.Data[0];
		out.Data[1] = obj1.Data[1]+obj2.Data[1];
		out.Data[2] = obj1.Data[2]+obj2.Data[2];
		return out;
	}
	/**
	 * out must be a different object from obj1 and obj2, because Data[0] is written first and then
	 * read again when Data[1] and Data[2] are computed.
	 */
	public static void OpCrossProduct(ArrayContainer3D obj1,ArrayContainer3D obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[1]*obj2.Data[2]-obj1.Data[2]*obj2.Data[1];
		out.Data[1] = obj1.Data[2]*obj2.Data[0]-obj1.Data[0]*obj2.Data[2];
		out.Data[2] = obj1.Data[0]*obj2.Data[1]-obj1.Data[1]*obj2.Data[0];
	}
	/**
	 * The elementwise out forms read only component i to write component i, so out may be obj1 or
	 * obj2 itself.
	 */
	public static void OpDiv(ArrayContainer3D obj1,double obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[0]/obj2;
		out.Data[1] = obj1.Data[1]/obj2;
		out.Data[2] = obj1.Data[2]/obj2;
	}
	public static void OpDiv(ArrayContainer3D obj1,ArrayContainer3D obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[0]/obj2.Data[0];
		out.Data[1] = obj1.Data[1]/obj2.Data[1];
		out.Data[2] = obj1.Data[2]/obj2.Data[2];
	}
	public static void OpMul(ArrayContainer3D obj1,double obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[0]*obj2;
		out.Data[1] = obj1.Data[1]*obj2;
		out.Data[2] = obj1.Data[2]*obj2;
	}
	public static void OpMul(ArrayContainer3D obj1,ArrayContainer3D obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[0]*obj2.Data[0];
		out.Data[1] = obj1.Data[1]*obj2.Data[1];
		out.Data[2] = obj1.Data[2]*obj2.Data[2];
	}
	public static void OpSum(ArrayContainer3D obj1,double obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[0]+obj2;
		out.Data[1] = obj1.Data[1]+obj2;
		out.Data[2] = obj1.Data[2]+obj2;
	}
	public static void OpSum(ArrayContainer3D obj1,ArrayContainer3D obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[0]+obj2.Data[0];
		out.Data[1] = obj1.Data[1]+obj2.Data[1];
		out.Data[2] = obj1.Data[2]+obj2.Data[2];
	}
	public static void OpSub(ArrayContainer3D obj1,double obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[0]-obj2;
		out.Data[1] = obj1.Data[1]-obj2;
		out.Data[2] = obj1.Data[2]-obj2;
	}
	public static void OpSub(ArrayContainer3D obj1,ArrayContainer3D obj2,ArrayContainer3D out){		
		out.Data[0] = obj1.Data[0]-obj2.Data[0];
		out.Data[1] = obj1.Data[1]-obj2.Data[1];
		out.Data[2] = obj1.Data[2]-obj2.Data[2];
	}
	
	/**
	 * Euclidean length, the square root of the sum of squares; for example, (3,4,0) gives 5.
	 */
	public double Modulus(){
		double sum = 0;
		for (int i=0;i<3;i++)
			sum+=(Data[i]*Data[i]);
		return Math.sqrt(sum);
		
	}
	/**
	 * Negated atan2(Y, Z), in the range -pi to pi; for example, (0,1,0) gives -pi/2 and (0,0,1)
	 * gives 0.
	 */
	public double Roll_rad(){
		double roll = Math.atan2(Y(), Z());
		roll*=-1;
		return roll;
	}
	/**
	 * After both sign flips this equals atan(X / sqrt(Y²+Z²)), within -pi/2 to pi/2; for example,
	 * (1,0,1) gives pi/4. With Y and Z both zero, the division gives an infinity, so pitch is
	 * ±pi/2 following the sign of X, and an all-zero vector gives NaN.
	 */
	public double Pitch_rad(){
		double pitch = Math.atan(-X()/Math.sqrt(Y()*Y()+Z()*Z()));
		pitch*=-1;		
		return pitch;
	}
	public double Pitch_deg(){
		return (Pitch_rad()*Rad2Deg);
	}
	public double Roll_deg(){
		return (Roll_rad()*Rad2Deg);
	}
	public void Reset(){
		Data[0] = 0;
		Data[1] = 0;
		Data[2] = 0;
	}
	/**
	 * A fixed three-element copy: value needs at least three entries, and any beyond those are
	 * ignored.
	 */
	@Override
	public void Set(double value[]){
		Data[0] = value[0];
		Data[1] = value[1];
		Data[2] = value[2];
	}
	public void Set(double x,double y,double z){
		Data[0] = x;
		Data[1] = y;
		Data[2] = z;
	}
	/**
	 * Copies the numbers, so this vector keeps its own Data array instead of sharing value's.
	 */
	public void Set(ArrayContainer3D value){
		Set(value.Data);
	}
	public void OpSum(ArrayContainer3D value){
		Data[0] += value.Data[0];
		Data[1] += value.Data[1];
		Data[2] += value.Data[2];
	}
	public void OpSub(ArrayContainer3D value){
		Data[0] -= value.Data[0];
		Data[1] -= value.Data[1];
		Data[2] -= value.Data[2];
	}
	public void OpMul(ArrayContainer3D value){
		Data[0] *= value.Data[0];
		Data[1] *= value.Data[1];
		Data[2] *= value.Data[2];
	}
	@Override
	public void OpMul(double value){
		Data[0] *= value;
		Data[1] *= value;
		Data[2] *= value;
	}
	/**
	 * X, Y and Z read or write indices 0, 1 and 2.
	 */
	public double X(){ return Data[0]; }
	public double Y(){ return Data[1]; }
	public double Z(){ return Data[2]; }
	public void X(double value){ Data[0] = value; }
	public void Y(double value){ Data[1] = value; }
	public void Z(double value){ Data[2] = value; }
}
