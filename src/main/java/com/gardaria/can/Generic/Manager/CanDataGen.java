/*
 * Concrete CanData subclass that the received-frame message instantiates per frame; Init defers
 * entirely to the base parser and returns its consumed byte count.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.can.Generic.CanData;

public class CanDataGen extends CanData {

    @Override
    public int Init(byte[] data, int startInd) {
        int res = super.Init(data, startInd);
        return res;
    }

}
