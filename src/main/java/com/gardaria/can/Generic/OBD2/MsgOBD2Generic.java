package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Generic.CanData;

import unnamed.Report;

public class MsgOBD2Generic extends MsgOBD2<Object> {

    public MsgOBD2Generic(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Create object from canData value
     *
     * @param val CanData value
     */
    public MsgOBD2Generic(CanData val) {
        super(val);
        if (!MsgOBD2.CheckOBD2Answer(val)) {
            // the helper does not return normally
            Report.fail("input message is not an OBD2 valid message");
            throw null;
        }
    }

    @Override
    public Object InitVal() {
        return "";
    }

}
