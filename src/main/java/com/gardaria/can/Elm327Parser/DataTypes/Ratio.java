/*
 * Unitless value holder: UnitGet returns null, so toString shows only the number and no trailing
 * space.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Ratio extends GenericData
{
    public Ratio(int value, int min, int max){Init(value, min, max);}
    public Ratio(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return null;
    }
}
