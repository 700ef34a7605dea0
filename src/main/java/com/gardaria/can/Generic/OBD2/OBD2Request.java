/*
 * Builds an OBD2 query as a CanData frame: a mode byte and a PID go into an eight-byte payload,
 * and the identifier comes from one of two four-byte arrays chosen by extendedID. The PIDEnum
 * constructors fix the mode at 0x01.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;

public class OBD2Request extends CanData {

    final public static byte[] ID_Request =         new byte[] { (byte)0xDF, 0x07, 0x00, 0x00 };
    final public static byte[] ID_Request_Ext =     new byte[] { (byte)0xF1, 0x33, (byte)0xDB, 0x18 };


    private void Init (byte PIDContent, byte PID, boolean extendedID)
    {
        // Bytes 3 to 7 stay zero from Java array initialisation, padding the frame to eight bytes.
        byte[] data = new byte [8];

        data [0] = (byte) 0x02; // data length
        data [1] = PIDContent;
        data [2] = PID;

        Init (extendedID ? ID_Request_Ext : ID_Request, data, extendedID);
    }

    public OBD2Request (PIDEnum pid)
    {
        Init ((byte) 0x01, pid.Value(), false);
    }


    public OBD2Request (PIDEnum pid, boolean extendedID)
    {
        Init ((byte) 0x01, pid.Value(), extendedID);
    }


    public OBD2Request (byte PIDContent, byte PID)
    {
        Init (PIDContent, PID, false);
    }


    public OBD2Request (byte PIDContent, byte PID, boolean extendedID)
    {
        Init (PIDContent, PID, extendedID);
    }
}
