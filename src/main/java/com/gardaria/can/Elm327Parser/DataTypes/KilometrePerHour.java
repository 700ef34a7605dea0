/*
 * Value holder with unit km/h; toString renders, for example, 100.0 km/h, with the number always
 * printed as a double.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class KilometrePerHour extends GenericData
{
    public KilometrePerHour(int value, int min, int max){Init(value, min, max);}
    public KilometrePerHour(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "km/h";
    }
}
