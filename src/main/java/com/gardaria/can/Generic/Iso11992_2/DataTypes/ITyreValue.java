/*
 * Marks a tyre value whose wheel is located by an AxleWheelPosition.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

public interface ITyreValue
{
    AxleWheelPosition Position();
}
