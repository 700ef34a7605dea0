/*
 * Typed ComTax 6 message that pairs a body object with the packet bytes the base class parses.
 */
package com.gardaria.protocols.ComTax6;

class ComTax6Message<T extends ComTax6Body> extends ComTax6MessageBase {
    T _body;

    /**
     * Uses the body's own _rawData array as the packet, so both refer to one array.
     */
    public ComTax6Message(T body) {
        _rawData = body._rawData;
        _body = body;
    }

    public ComTax6Message(T body, byte[] packet) {
        super();
        _rawData = packet;
        _body = body;
    }

    public T BodyGet() {
        return _body;
    }

    @Override
    public ComTax6Body BodyObjGet() {
        return _body;
    }
}
