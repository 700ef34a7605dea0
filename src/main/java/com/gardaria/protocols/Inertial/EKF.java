/*
 * Tracks a three-component estimate _xi, started from the given gravity, and an accumulated
 * correction _b, and updates both each time Next receives an angular rate and an acceleration.
 * Next keeps every intermediate in buffers allocated once here, so calls on one instance share
 * them.
 */
package com.gardaria.protocols.Inertial;

public class EKF {
	private ArrayContainer3D _b,_xi,_grav;
	private double _tc;
	public double Kb,Kx;
	
	// work buffers
	ArrayContainer3D _cx;
	ArrayContainer3D _gb;
	Matrix3D _ak;
	Matrix3D _sk;
	Matrix3D _sk_tmp;
	double _Kbtc;
	double _Kx_Kbtc;
	
	
	// getters
	public ArrayContainer3D b(){ return _b; }
	public ArrayContainer3D Grav(){ return _grav; }
	public ArrayContainer3D Xi(){ return _xi; }
	public double Tc(){ return _tc; }	
	
	public EKF(ArrayContainer3D gravity,double tc,double kb,double kx){
		_cx = new ArrayContainer3D();
		_gb = new ArrayContainer3D();
		_ak = new Matrix3D();
		_sk = new Matrix3D();
		_sk_tmp = new Matrix3D();
		_b = new ArrayContainer3D();
		_xi = new ArrayContainer3D();
		_grav = new ArrayContainer3D();
		_xi.Set(gravity);
		_grav.Set(gravity);
		_tc = tc;
		Kb = kb;
		Kx = kx;
		// precomputed
		_Kbtc = _tc*Kb;
		_Kx_Kbtc = Kx/(_tc*Kb);
	}
	public void Next(ArrayContainer3D omega,ArrayContainer3D acc){
		ArrayContainer3D.OpCrossProduct(_xi, omega,_cx);
		_cx.OpMul(_Kbtc);
		_b.OpSum(_cx);
		_cx.OpMul(_Kx_Kbtc);
		ArrayContainer3D.OpSub(acc, _b,_gb);		
		_gb.OpSub(_cx);		
		_ak.SetEye();
		Matrix3D.GetMatrix_skO(_gb, _sk);
		// norm is taken before _gb is scaled by tc, so norm_tc is norm times |tc|; a zero _gb
		// makes both coefficients 0/0, giving NaN.
		double norm = _gb.Modulus();
		_gb.OpMul(_tc);
		double norm_tc = _gb.Modulus();
		Matrix3D.OpMul(_sk, (Math.sin(norm_tc)/norm), _sk_tmp);		
		_ak.OpSub(_sk_tmp);		
		Matrix3D.OpMul(_sk,_sk,_sk_tmp);		
		_sk_tmp.OpMul((1-Math.cos(norm_tc))/(norm*norm));
		
		_ak.OpSum(_sk_tmp);

		// The rotated estimate goes into _grav and is then copied into _xi, so both hold the same
		// value after each step.
		Matrix3D.OpMul(_ak, _xi,_grav);
		_xi.Set(_grav);		
	}
}
