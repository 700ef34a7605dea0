/*
 * Represents the M3 track message: it passes its COMMAND to the shared base and reports track 3,
 * so listeners of the common event can tell the tracks apart.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;

public class MagReaderTrack3DataResponse extends MagReaderTrackDataResponseBase {
    public static String COMMAND = "M3";

    public MagReaderTrack3DataResponse()
    {
        super(COMMAND);
    }
    public MagReaderTrack3DataResponse(ComTax2Message baseMsg) {
        super(baseMsg);
    }

    @Override
    public int getTrackNumber() { return 3; }
}
