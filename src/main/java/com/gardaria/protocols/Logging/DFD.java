/*
 * Forwards a named data-file update and its parameters through the logging link, then reports
 * true.
 */
package com.gardaria.protocols.Logging;

public final class DFD {

    public static boolean DFDDataFileUpdate(String path,DFDParameter...list)
    {
        LogLink.DFDDataFileUpdate(path, list);

        return true;
    }
}
