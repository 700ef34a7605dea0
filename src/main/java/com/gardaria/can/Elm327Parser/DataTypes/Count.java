/*
 * Unitless value holder: UnitGet returns null, so toString prints only the number, such as 5.0.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Count extends GenericData
{
    public Count(int value, int min, int max){Init(value, min, max);}
    public Count(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return null;
    }
}
