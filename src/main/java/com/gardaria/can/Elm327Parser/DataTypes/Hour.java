/*
 * Value holder with unit h; toString renders a value of 2 as 2.0 h, with the range kept alongside.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Hour extends GenericData
{
    public Hour(int value, int min, int max){Init(value, min, max);}
    public Hour(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "h";
    }
}
