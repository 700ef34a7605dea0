/*
 * Value holder with unit %; toString renders 40.0 %, with a space before the sign.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Percent extends GenericData
{
    public Percent(int value, int min, int max){Init(value, min, max);}
    public Percent(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "%";
    }
}
