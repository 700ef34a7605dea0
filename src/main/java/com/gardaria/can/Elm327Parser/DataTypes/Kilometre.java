/*
 * Value holder with unit km; the int constructor marks the value integral and the double one marks
 * it floating-point.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Kilometre extends GenericData
{
    public Kilometre(int value, int min, int max){Init(value, min, max);}
    public Kilometre(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "km";
    }
}
