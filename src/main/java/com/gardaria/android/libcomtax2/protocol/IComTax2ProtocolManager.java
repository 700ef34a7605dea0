package com.gardaria.android.libcomtax2.protocol;

import com.gardaria.protocols.IParserEnabler;
import com.gardaria.protocols.IProtocolSenderWithTxQueue;

import java.io.Closeable;

/**
 * Defines the interface of the ComTax2 protocol management
 */
public interface IComTax2ProtocolManager extends ComTax2MessageSource, ComTax2MessageSender, Closeable , IParserEnabler, IProtocolSenderWithTxQueue {
}
