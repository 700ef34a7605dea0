/*
 * Value holder whose unit is °; each constructor passes value and range to Init, and toString
 * appends a space and °.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class Degree extends GenericData
{
    public Degree(int value, int min, int max){Init(value, min, max);}
    public Degree(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "°";
    }
}
