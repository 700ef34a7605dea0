/*
 * Value holder with unit rpm; toString renders, for example, 900.0 rpm, with the value stored as a
 * double.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class RevolutionsPerMinute extends GenericData
{
    public RevolutionsPerMinute(int value, int min, int max){Init(value, min, max);}
    public RevolutionsPerMinute(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "rpm";
    }
}
