/*
 * Read-only view of a ComTax2 message: command, sub-command, addresses and body.
 */
package com.gardaria.android.libplatforms;

public interface ComTax2MessageInterface {

    byte getCommand();

    byte getSubCommand();

    short getDestination();

    short getSource();

    byte[] getBody();
}
