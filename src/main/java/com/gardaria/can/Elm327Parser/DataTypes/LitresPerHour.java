/*
 * Value holder with unit l/h; the constructor that is called decides what IsFloatingPointValueGet
 * returns.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class LitresPerHour extends GenericData
{
    public LitresPerHour(int value, int min, int max){Init(value, min, max);}
    public LitresPerHour(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "l/h";
    }
}
