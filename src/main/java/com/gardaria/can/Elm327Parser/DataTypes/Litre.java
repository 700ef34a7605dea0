/*
 * Value holder with unit l; toString renders a value of 1.5 as 1.5 l.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Litre extends GenericData
{
    public Litre(int value, int min, int max){Init(value, min, max);}
    public Litre(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "l";
    }
}
