/*
 * Lets an object store and return a sender reference; TcpServer sets each accepted client as its
 * own sender.
 */
package com.gardaria.protocols.Net;

public interface ISenderContainer
{
    public void SenderSet(Object sender);

    public Object SenderGet();
}
