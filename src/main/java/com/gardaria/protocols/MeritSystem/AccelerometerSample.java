/*
 * Holds one three-axis acceleration reading as public X, Y and Z doubles that callers set
 * directly.
 */
package com.gardaria.protocols.MeritSystem;

public class AccelerometerSample {

    public double X;
    public double Y;
    public double Z;

    public AccelerometerSample(double x, double y, double z) {
        X = x;
        Y = y;
        Z = z;
    }

    public AccelerometerSample() {
    }
}
