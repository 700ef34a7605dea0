/*
 * Value holder with unit Nm; the int and double constructors differ only in the floating-point
 * flag they set.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public class NewtonMetre extends GenericData
{
    public NewtonMetre(int value, int min, int max){Init(value, min, max);}
    public NewtonMetre(double value, double min, double max){Init(value, min, max);}

    @Override
    public String UnitGet()
    {
        return "Nm";
    }
}
