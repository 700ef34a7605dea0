/*
 * Packs three path strings into one ASCII text separated by '|', and splits that text back into
 * the three fields on receipt.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.ComTax5.IPC.IIPCSerializableObject;
import com.gardaria.protocols.Utils.RefArray;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;

final class FilePath implements IIPCSerializableObject
{

    public String InertialDataPath;
    public String VideoPath;
    public String WarningPath;

    public int BuffLenGet()
    {
        return 0;
    }

    public boolean DeSerialize(byte[] buff)
    {
        // Surrounding whitespace is trimmed. When the split yields fewer than three parts, the
        // later paths keep their previous values.
        String paths = new String(buff, StandardCharsets.US_ASCII).trim();

        String[] array = Utilities.StringSplit(paths, new char[]{'|'});

        InertialDataPath = array[0];
        if(array.length > 1)
            VideoPath = array[1];
        if(array.length > 2)
            WarningPath = array[2];

        return true;
    }

    public boolean Serialize(RefArray buffRef)
    {

        // A null path is written as the text "null", because Java string concatenation turns null
        // into that word.
        String paths = InertialDataPath + "|" + VideoPath + "|" + WarningPath;
        byte[] buff = paths.getBytes(StandardCharsets.US_ASCII);

        buffRef.V = buff;

        return true;
    }
}
