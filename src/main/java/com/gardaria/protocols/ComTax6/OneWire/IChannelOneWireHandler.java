/*
 * Callbacks for reporting the connected-device list and the results of read and write requests,
 * each passed with its source.
 */
package com.gardaria.protocols.ComTax6.OneWire;

import com.gardaria.protocols.ComTax6.ComTax6ChannelOneWire;

public interface IChannelOneWireHandler {
    public void OnDeviceConnectedListReceived(Object source, ComTax6ChannelOneWire.OneWireDeviceConnectedList deviceList);
    public void OnReadResultReceived(Object source, ComTax6ChannelOneWire.OneWireDeviceReadResult readResult);
    public void OnWriteResultReceived(Object source, ComTax6ChannelOneWire.OneWireDeviceWriteResult writeResult);
}
