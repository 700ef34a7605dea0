/*
 * Keeps the latest tyre value for each axle and wheel position. Update folds tyre messages into a
 * map keyed by each value's Position, and Tyres and Tyre read from that map.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.Iso11992_2.DataTypes.AxleWheelPosition;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ITyreCanMessage;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ITyreValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MapHelper;

public class ManagerTyres<T extends ITyreValue> {
    Map<AxleWheelPosition, T> _map = new HashMap<AxleWheelPosition, T>();
    public List<T> Tyres()
    {
        // Returns a new list on each call, so callers can change it without touching the map;
        // HashMap values come in no set order.
        return new ArrayList<T>( _map.values());
    }

    public T Tyre(byte axle, byte wheel)
    {
        // A fresh key object is built for each call, so the lookup relies on AxleWheelPosition
        // equality rather than identity.
        AxleWheelPosition pos = new AxleWheelPosition(axle, wheel);
        return MapHelper.Get(_map, pos);
    }

    /**
     * Messages are applied in list order, so when two carry the same position the later one wins;
     * an empty list leaves the map unchanged.
     */
    public void Update(List<ITyreCanMessage> msgs)
    {
        for (int i = 0; i < msgs.size(); i++)
        {
            // The cast to T is unchecked here, so a tyre value of another type is stored anyway
            // and only fails where a caller uses it as T.
            T value = (T) msgs.get(i).Tyre();
            if (_map.containsKey(value.Position()))
                MapHelper.Replace(_map, value.Position(), value);
            else
                _map.put(value.Position(), value);
        }
    }
}
