/*
 * Provides the generic base for TIRE1_FEF4 tyre messages. The constructor asks the subclass for a
 * tyre value through TyreDataInstanceCreate and stores it, and both Tyre and TyreData return it.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ITyreCanMessage;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ITyreValue;
import com.gardaria.can.Generic.J1939.DataTypes.TyreValueFms;

public abstract class MsgTIRE1_FEF4_Base<T extends TyreValueFms> extends MsgJ1939 implements ITyreCanMessage
{
    T _tyre;

    public abstract T TyreDataInstanceCreate();

    //***************************************************************************************************


    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.TIRE1_FEF4;
    }	
	
	

//**********************************************************
	public MsgTIRE1_FEF4_Base(byte[] readBytes,int index)
	{
		super(readBytes,index);
        // An abstract method is called from the constructor, so the subclass override runs before
        // the subclass's own fields are initialised. It may only rely on state set by super.
        _tyre = TyreDataInstanceCreate();
	}

	public MsgTIRE1_FEF4_Base(CanData canMsg)
	{
		super(canMsg);
        _tyre = TyreDataInstanceCreate();
	}

    @Override
    public ITyreValue Tyre()
    {
        return TyreData();
    }

    public T TyreData()
    {
        // Builds the value again if the factory returned null during construction.
        if (_tyre == null)
        {
            _tyre = TyreDataInstanceCreate();
        }
        return _tyre;
    }
}
