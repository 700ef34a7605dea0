/*
 * Value holder with unit g/s; constructors forward value and range to the matching Init overload.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class GramPerSec extends GenericData
{
    public GramPerSec(int value, int min, int max){Init(value, min, max);}
    public GramPerSec(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "g/s";
    }
}
