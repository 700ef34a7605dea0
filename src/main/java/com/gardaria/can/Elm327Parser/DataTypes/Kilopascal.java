/*
 * Value holder with unit kPa; constructors pass the value, minimum and maximum straight to Init.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Kilopascal extends GenericData
{
    public Kilopascal(int value, int min, int max){Init(value, min, max);}
    public Kilopascal(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "kPa";
    }
}
