/*
 * Value holder with unit s; constructors forward the value and range to Init.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Second extends GenericData
{
    public Second(int value, int min, int max){Init(value, min, max);}
    public Second(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "s";
    }
}
