/*
 * Value holder with unit mA; toString appends the unit after a space, for example 250.0 mA.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Milliampere extends GenericData
{
    public Milliampere(int value, int min, int max){Init(value, min, max);}
    public Milliampere(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "mA";
    }
}
