package com.gardaria.can.Generic.J1939.DataTypes;

/**
 * Engine fuel type byte (the SAE J1979 fuel type table). 0 and any code not listed, 0xFF included, are not available.
 */
public enum FuelTypeEnum
{
    NotAvailable((byte)0),
    Gasoline((byte)1),
    Methanol((byte)2),
    Ethanol((byte)3),
    Diesel((byte)4),
    LPG((byte)5),
    CNG((byte)6),
    Propane((byte)7),
    Electric((byte)8),
    BifuelGasoline((byte)9),
    BifuelMethanol((byte)10),
    BifuelEthanol((byte)11),
    BifuelLPG((byte)12),
    BifuelCNG((byte)13),
    BifuelPropane((byte)14),
    BifuelElectric((byte)15),
    BifuelElectricAndCombustion((byte)16),
    HybridGasoline((byte)17),
    HybridEthanol((byte)18),
    HybridDiesel((byte)19),
    HybridElectric((byte)20),
    HybridElectricAndCombustion((byte)21),
    HybridRegenerative((byte)22),
    BifuelDiesel((byte)23);

    private byte _value;

    FuelTypeEnum(final byte value)
    {
        _value = value;
    }

    /**
     * Maps a raw code to its constant. Any code not listed falls back to NotAvailable.
     */
    public static FuelTypeEnum Value(final byte value)
    {
        for(FuelTypeEnum e : FuelTypeEnum.values())
        {
            if(e.Value() == value)
            {
                return e;
            }
        }
        return NotAvailable;
    }

    public byte Value()
    {
        return _value;
    }
}
