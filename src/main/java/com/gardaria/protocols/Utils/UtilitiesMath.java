/*
 * Static numeric helpers: a mean over doubles, and max and min over each primitive array type,
 * each done in one linear pass. Empty arrays give each method's starting value instead of an
 * error.
 */
package com.gardaria.protocols.Utils;

public abstract class UtilitiesMath {
	public static double Avg(double... arr){
		double sum = 0;

		for(int i = 0; i < arr.length; i++){
			sum += arr[i];
		}

		// An empty array gives 0 / 0, so the result is NaN.
		sum /= arr.length;

		return sum;
	}
	public static byte Max(byte... arr){
		byte max = Byte.MIN_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] > max){
				max = arr[i];
			}
		}

		return max;
	}
	public static double Max(double... arr){
		// Starts at -Double.MAX_VALUE, so an array of only negative infinities returns
		// -Double.MAX_VALUE. NaN elements never compare greater, so they are skipped.
		double max = -Double.MAX_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] > max){
				max = arr[i];
			}
		}

		return max;
	}
	public static long Max(long... arr){
		long max = Long.MIN_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] > max){
				max = arr[i];
			}
		}

		return max;
	}
	public static int Max(int... arr){
		int max = Integer.MIN_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] > max){
				max = arr[i];
			}
		}

		return max;
	}
	public static short Max(short... arr){
		short max = Short.MIN_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] > max){
				max = arr[i];
			}
		}

		return max;
	}
	public static byte Min(byte... arr){
		byte min = Byte.MAX_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] < min){
				min = arr[i];
			}
		}

		return min;
	}
	public static double Min(double... arr){
		// Starts at Double.MAX_VALUE, so an array of only positive infinities returns that value.
		// NaN elements are skipped.
		double min = Double.MAX_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] < min){
				min = arr[i];
			}
		}

		return min;
	}
	public static long Min(long... arr){
		long min = Long.MAX_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] < min){
				min = arr[i];
			}
		}

		return min;
	}
	public static int Min(int... arr){
		int min = Integer.MAX_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] < min){
				min = arr[i];
			}
		}

		return min;
	}
	public static short Min(short... arr){
		short min = Short.MAX_VALUE;

		for(int i = 0; i < arr.length; i++){
			if(arr[i] < min){
				min = arr[i];
			}
		}

		return min;
	}
}
