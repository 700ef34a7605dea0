/*
 * Callback that receives dead-reckoning records from GpsParser.
 */
package com.gardaria.protocols.Gps;

public interface IDeadReckoningListener {
    void DeadReckoningDataReceived(GpsParser.DrkData drkData);
}
