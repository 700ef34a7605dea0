/*
 * Value holder with unit V; toString renders, for example, 12.5 V.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Volt extends GenericData
{
    public Volt(int value, int min, int max){Init(value, min, max);}
    public Volt(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "V";
    }
}
