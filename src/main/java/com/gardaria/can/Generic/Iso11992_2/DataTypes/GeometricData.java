/*
 * Holds one geometric-data item as a type byte plus a single data byte, and turns it into a scaled
 * value or a readable string. Type() decodes the type byte through the nested
 * GeometricDataTypeEnum on every call. Value() picks a set of limits, factor and unit from that
 * type and wraps the data byte in a new Iso11992ValueInt. toString() either decodes the byte
 * through one of two nested enums or defers to Value(). Unknown type bytes decode to Reserved and
 * take the unit-less default branch.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

import com.gardaria.protocols.Utils.MeasureUnitEnum;

public class GeometricData
{
    /**
     * Kept as the raw type code, so any byte can be stored, even one without a constant.
     */
    private byte _type;
    /**
     * One-element array, so the byte can be passed to Iso11992ValueInt at offset 0 with length 1.
     */
    private byte[] _val;
    /**
     * Holds the last result of Value(); it is overwritten on every call rather than reused.
     */
    Iso11992ValueInt _valmm;

    public GeometricData(final byte type, final byte value)
    {
        _type = type;
        _val = new byte[]{value};
    }

    public GeometricDataTypeEnum Type()
    {
        return GeometricDataTypeEnum.Value(_type);
    }

    /**
     * Builds a fresh wrapper from the type on each call. For example, type byte 0x0B decodes to
     * d_axle_number_1 and gets the arguments 0, 25000, 100 and 0 in millimetres.
     */
    public Iso11992ValueInt Value()
    {
        switch(Type())
        {
            // Distances and overall lengths share one set of arguments: 0, 25000, 100 and 0, in
            // millimetres.
            case d_ca:
            case d_axle_number_1:
            case d_axle_number_2:
            case d_axle_number_3:
            case d_axle_number_4:
            case d_axle_number_5:
            case d_axle_number_6:
            case d_axle_number_7:
            case d_axle_number_8:
            case d_axle_number_9:
            case d_axle_number_10:
            case d_axle_number_11:
            case d_axle_number_12:
            case d_axle_number_13:
            case d_axle_number_14:
            case d_axle_number_15:
            case d_axle_number_16:
            case d_axle_number_17:
            case d_axle_number_18:
            case d_axle_number_19:
            case l_tot:
            case d_cc:
                _valmm = new Iso11992ValueInt(_val,0,1,0L,25000L,100L,0L, MeasureUnitEnum.Millimeter);
                break;

            // Track width and tyre radius use 0, 2500 and 10 instead, still in millimetres.
            case w_track_width:
            case dynamic_tyre_radius:
                _valmm = new Iso11992ValueInt(_val,0,1,0L,2500L,10L,0L, MeasureUnitEnum.Millimeter);
                break;

            // The seven h entries use 0, 5000 and 20, in millimetres.
            case h1:
            case h2:
            case h3:
            case h4:
            case h5:
            case h6:
            case h7:
                _valmm = new Iso11992ValueInt(_val,0,1,0L,5000L,20L,0L, MeasureUnitEnum.Millimeter);
                break;

            // Every other type gets 0, 250 and 1 with no unit. This covers the counts, the
            // lift-axle positions, the two enum-coded types and Reserved, so a raw type such as
            // 0x29 lands here.
            default:
                _valmm = new Iso11992ValueInt(_val,0,1,0L,250L,1L,0L, MeasureUnitEnum.None);
                break;
        }

        return _valmm;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // The type is printed first by its enum name, e.g. "d_cc: " before the value.
        sb.append(Type()).append(": ");
        switch(Type())
        {
            // This byte is a code, not a quantity, so it is shown as an ExtendedVehicleTypeEnum
            // name instead of a number.
            case extended_vehicle_type:
                sb.append(ExtendedVehicleTypeEnum.Value(_val[0]));
                break;

            case towed_vehicle_drive_system_capabilities:
                sb.append(TowedVehicleDriveSystemCapabilitiesEnum.Value(_val[0]));
                break;

            // All other types print whatever the Iso11992ValueInt built by Value() gives from
            // toString().
            default:
                sb.append(Value().toString());
                break;
        }

        return sb.toString();
    }

    /**
     * Decodes the vehicle-type byte for toString(), covering codes 0x00–0x07 plus 0xF9 and 0xFA.
     */
    public enum ExtendedVehicleTypeEnum
    {
        SemiTowed((byte)0x00),
        Up((byte)0x01),
        FullTowed((byte)0x02),
        ConverterTowed((byte)0x03),
        LinkTowed((byte)0x04),
        TowingSemiTowed((byte)0x05),
        TowingCentreAxleTowed((byte)0x06),
        TowingFullTowed((byte)0x07),
        Reserved((byte)0xF9),
        Unknown((byte)0xFA);

        private byte _value;

        ExtendedVehicleTypeEnum(final byte value)
        {
            _value = value;
        }

        public static ExtendedVehicleTypeEnum Value(final byte value)
        {
            for(ExtendedVehicleTypeEnum evte : ExtendedVehicleTypeEnum.values())
            {
                if(evte.Value() == value)
                {
                    return evte;
                }
            }
            // Unmatched bytes, e.g. 0x08, return Reserved, not Unknown. Unknown comes only from an
            // exact 0xFA.
            return Reserved;
        }

        public byte Value()
        {
            return _value;
        }
    }

    /**
     * Decodes the drive-capability byte for toString(), covering codes 0x00–0x03 plus 0xF9 and
     * 0xFA.
     */
    public enum TowedVehicleDriveSystemCapabilitiesEnum
    {
        NoDriveSystem((byte)0x00),
        OnlyNegativeTorque((byte)0x01),
        OnlyPositiveTorque((byte)0x02),
        NegativeAndPositiveTorque((byte)0x03),
        Reserved((byte)0xF9),
        Unknown((byte)0xFA);

        private byte _value;

        TowedVehicleDriveSystemCapabilitiesEnum(final byte value)
        {
            _value = value;
        }

        public static TowedVehicleDriveSystemCapabilitiesEnum Value(final byte value)
        {
            for(TowedVehicleDriveSystemCapabilitiesEnum tvdsce : TowedVehicleDriveSystemCapabilitiesEnum.values())
            {
                if(tvdsce.Value() == value)
                {
                    return tvdsce;
                }
            }
            // Any byte other than those six codes, such as 0x04, decodes as Reserved.
            return Reserved;
        }

        public byte Value()
        {
            return _value;
        }
    }

    /**
     * Type codes run without gaps from 0x00 to 0x28, and 0xFA is the only other constant.
     */
    public enum GeometricDataTypeEnum
    {
        extended_vehicle_type((byte)0x00),
        d_ca((byte)0x01),
        w_track_width((byte)0x02),
        n_axle_count((byte)0x03),
        n_front_axle_count((byte)0x04),
        n_lift_axle_count((byte)0x05),
        n_lift_axle_position_1((byte)0x06),
        n_lift_axle_position_2((byte)0x07),
        n_lift_axle_position_3((byte)0x08),
        n_lift_axle_position_4((byte)0x09),
        n_lift_axle_position_5((byte)0x0A),
        d_axle_number_1((byte)0x0B),
        d_axle_number_2((byte)0x0C),
        d_axle_number_3((byte)0x0D),
        d_axle_number_4((byte)0x0E),
        d_axle_number_5((byte)0x0F),
        d_axle_number_6((byte)0x10),
        d_axle_number_7((byte)0x11),
        d_axle_number_8((byte)0x12),
        d_axle_number_9((byte)0x13),
        d_axle_number_10((byte)0x14),
        d_axle_number_11((byte)0x15),
        d_axle_number_12((byte)0x16),
        d_axle_number_13((byte)0x17),
        d_axle_number_14((byte)0x18),
        d_axle_number_15((byte)0x19),
        d_axle_number_16((byte)0x1A),
        d_axle_number_17((byte)0x1B),
        d_axle_number_18((byte)0x1C),
        d_axle_number_19((byte)0x1D),
        d_cc((byte)0x1E),
        l_tot((byte)0x1F),
        h1((byte)0x20),
        h2((byte)0x21),
        h3((byte)0x22),
        h4((byte)0x23),
        h5((byte)0x24),
        h6((byte)0x25),
        h7((byte)0x26),
        dynamic_tyre_radius((byte)0x27),
        towed_vehicle_drive_system_capabilities((byte)0x28),
        Reserved((byte)0xFA);

        private byte _value;

        GeometricDataTypeEnum(final byte value)
        {
            _value = value;
        }

        public static GeometricDataTypeEnum Value(final byte value)
        {
            for(GeometricDataTypeEnum gdte : GeometricDataTypeEnum.values())
            {
                if(gdte.Value() == value)
                {
                    return gdte;
                }
            }
            // Unknown codes such as 0x29 or 0xFF return Reserved, which Value() handles in its
            // default branch.
            return Reserved;
        }

        public byte Value()
        {
            return _value;
        }
    }
}
