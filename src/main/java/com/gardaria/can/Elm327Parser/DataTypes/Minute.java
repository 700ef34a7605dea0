/*
 * Value holder with unit min; the value and range go to Init unchanged, with no scaling.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Minute extends GenericData
{
    public Minute(int value, int min, int max){Init(value, min, max);}
    public Minute(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "min";
    }
}
