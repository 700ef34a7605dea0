/*
 * Transport kinds a protocol reports through IProtocol.ProtocolChannelGet.
 */
package com.gardaria.protocols;

public enum ProtocolChannelType {
	SerialPort,
	Tcp,
	MessageQueue,
	ShortCut,
	Udp,
	BlueThoot,
	LocalManager,
	AndroidOpenAccessory,
	Unknown
}
