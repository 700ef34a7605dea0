/*
 * Base for the unit-tagged values: subclass constructors call Init to store the value and its
 * range, and UnitGet supplies the suffix that toString prints.
 */
package com.gardaria.can.Elm327Parser.DataTypes;

public abstract class GenericData
{
    private double  _value;
    private double _minValue;
    public double _maxValue;
    /**
     * Records which Init overload ran; the value itself is stored as a double either way.
     */
    private boolean _isFloatingPointValue;

    public void Init(int value, int min, int max)
    {
        _value = value;
        _minValue = min;
        _maxValue = max;
        _isFloatingPointValue = false;
    }
    public void Init(double value, double min, double max)
    {
        _value = value;
        _minValue = min;
        _maxValue = max;
        _isFloatingPointValue = true;
    }

    public boolean  IsFloatingPointValueGet(){return _isFloatingPointValue;}
    public double MaxValueGet(){return _maxValue;}
    public double MinValueGet(){return _minValue;}
    public double ValueGet(){return _value;}

    public abstract String UnitGet();
    @Override
    public String toString(){return _value+(UnitGet()==null?"":" "+ UnitGet());}
}
