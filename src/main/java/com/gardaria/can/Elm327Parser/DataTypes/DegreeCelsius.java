/*
 * Value holder for °C readings; toString gives, for example, 60.0 °C, and the range is kept for
 * callers to read.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class DegreeCelsius extends GenericData
{
    public DegreeCelsius(int value, int min, int max){Init(value, min, max);}
    public DegreeCelsius(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "°C";
    }
}
