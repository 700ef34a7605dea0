/*
 * Value holder with unit Pa; toString gives, for example, 101325.0 Pa.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Pascal extends GenericData
{
    public Pascal(int value, int min, int max){Init(value, min, max);}
    public Pascal(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "Pa";
    }
}
