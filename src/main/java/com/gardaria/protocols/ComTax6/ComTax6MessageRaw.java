/*
 * Packet without a typed body, so toString prints its body as hex; the multi-packet manager
 * returns reassembled data in this form.
 */
package com.gardaria.protocols.ComTax6;

class ComTax6MessageRaw extends ComTax6MessageBase {
    public ComTax6MessageRaw(byte[] rawData) {
        _rawData = rawData;
    }

    @Override
    public ComTax6Body BodyObjGet() {
        return null;
    }
}
