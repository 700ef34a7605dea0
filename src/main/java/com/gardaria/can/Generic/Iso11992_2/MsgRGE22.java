/*
 * Decodes body level and axle load readings, building each value object on the first request and
 * caching it in a field. Implementing ITyreCanMessage lets code that handles tyre messages in
 * general reach the axle load through Tyre().
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ITyreCanMessage;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ITyreValue;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.TyreValue;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

public class MsgRGE22 extends Msg11992 implements ITyreCanMessage
{
    public MsgRGE22(CanData data) 
    { 
        super(data);
    }

    public MsgRGE22(byte[] data, int t)
    {
        super(data, t);
    }
    
    @Override
    public MsgCodesEnum Iso11992MsgType() 
    { 
        return MsgCodesEnum.RGE22_FE5C; 
    }

    Iso11992ValueInt _rvblf;
    public Iso11992ValueInt RelativeVehicleBodyLevelFrontAxle()
    {
        if (_rvblf == null)
        {
            // A signed range comes from the offset: with step 1 and offset -32000, the raw maximum
            // 64255 gives 64255 - 32000 = 32255 mm, the upper limit passed here, and raw 32000
            // reads as 0.
            _rvblf = new Iso11992ValueInt(_data, 0, 2, -32000,  32255 , 1, -32000, MeasureUnitEnum.Millimeter);
        }
        return _rvblf;
    }
    
    Iso11992ValueInt _rvblr;
    public Iso11992ValueInt RelativeVehicleBodyLevelRearAxle()
    {
        if (_rvblr == null)
        {
            _rvblr = new Iso11992ValueInt(_data, 2, 2, -32000,  32255 , 1, -32000, MeasureUnitEnum.Millimeter);
        }
        return _rvblr;
    }

    TyreValue<Iso11992ValueDouble> _axleLoad;
    public TyreValue<Iso11992ValueDouble> AxleLoad()
    {
        if (_axleLoad == null)
        {
            // Byte 4 is handed to TyreValue whole, and the load itself starts at index 5. With
            // step 0.5, the raw maximum 64255 gives 32127.5 kg, matching the upper limit.
            _axleLoad = new TyreValue<Iso11992ValueDouble>(
                _data[4],
                new Iso11992ValueDouble(_data, 5, 2, 0, 32127.5, 0.5, 0, MeasureUnitEnum.Kilogram)
            );
        }
        return _axleLoad;
    }

    @Override
    public ITyreValue Tyre()
    {
        // This returns the same cached object as AxleLoad, which compiles only because TyreValue
        // is an ITyreValue.
        return AxleLoad();
    }        

}
